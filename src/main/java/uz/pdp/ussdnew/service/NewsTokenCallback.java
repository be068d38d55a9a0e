/*
 * Completes a news refresh after a rejected token: a successful login's token is put into
 * AppPreferences, and insertNews then runs again with the key held by the parent NewsCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class NewsTokenCallback implements Callback<TokenData> {
    final NewsCallback parent;

    NewsTokenCallback(NewsCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A body-less login answer ends the chain with no token saved and no repeat.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.insertNews(parent.key);
        }
    }
}
