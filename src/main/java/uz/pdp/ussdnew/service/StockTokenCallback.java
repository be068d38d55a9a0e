/*
 * Handles the login reply requested by StockDataCallback after a 401: the new token is saved in
 * AppPreferences, then insertAksiya runs again with the parent's input.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

class StockTokenCallback implements Callback<TokenData> {
    final StockDataCallback parent;

    StockTokenCallback(StockDataCallback parent) {
        this.parent = parent;
    }

    @Override public void onResponse(Call<TokenData> call, Response<TokenData> res) {
        // With a null body the stored token is kept and insertAksiya is not called again.
        if (res.body()!=null){

            AppPreferences.getInstance(parent.service.context)
                    .setToken(res.body().getToken());
            parent.service.insertAksiya(parent.input);
        }
    }

    @Override public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }
}
