/*
 * Completes a single service refresh after a rejected token: a successful login's token is written
 * to AppPreferences, then fetchDaqiqaCategory runs again with the key kept by the parent
 * ServiceSingleCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServiceSingleTokenCallback implements Callback<TokenData> {
    final ServiceSingleCallback parent;

    ServiceSingleTokenCallback(ServiceSingleCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // Without a login body, no token is written and fetchDaqiqaCategory is not called again.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.fetchDaqiqaCategory(parent.key);
        }
    }
}
