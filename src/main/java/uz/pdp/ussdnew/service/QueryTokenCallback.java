/*
 * Handles the answer to a login request made for a pending USSD fetch. A non-null body's token is
 * saved in AppPreferences, and then the parent's service fetches again with the parent's stored
 * input, so the retry reads the fresh token.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback of UssdDataCallback: stores the new token, then runs fetchUssd again with the
 * same input.
 */
class QueryTokenCallback implements Callback<TokenData> {
    final UssdDataCallback parent;

    QueryTokenCallback(UssdDataCallback parent) {
        this.parent = parent;
    }

    @Override public void onResponse(Call<TokenData> call, Response<TokenData> res) {
        // An empty body leaves the stored token unchanged and starts no retry.
        if (res.body()!=null){
            AppPreferences.getInstance(parent.service.context)
                    .setToken(res.body().getToken());
            parent.service.fetchUssd(parent.input);
        }
    }

    @Override public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }
}
