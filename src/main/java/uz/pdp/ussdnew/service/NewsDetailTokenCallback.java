/*
 * Completes a news detail refresh after a rejected token: a successful login's token is saved in
 * AppPreferences, and fetchNews then runs again with the key kept by the parent
 * NewsDetailCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class NewsDetailTokenCallback implements Callback<TokenData> {
    final NewsDetailCallback parent;

    NewsDetailTokenCallback(NewsDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // If the login answer has no body, no token is saved and fetchNews is not called again.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.fetchNews(parent.key);
        }
    }
}
