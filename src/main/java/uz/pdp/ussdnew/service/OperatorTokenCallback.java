/*
 * Completes an operator refresh after a rejected token: a successful login's token is stored in
 * AppPreferences, then fetchOperator runs again with the key kept by the parent OperatorCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class OperatorTokenCallback implements Callback<TokenData> {
    final OperatorCallback parent;

    OperatorTokenCallback(OperatorCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A login answer with no body leaves the stored token unchanged and makes no repeat call.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.fetchOperator(parent.key);
        }
    }
}
