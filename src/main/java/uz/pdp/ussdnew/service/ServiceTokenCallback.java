/*
 * Completes a service refresh after a rejected token: the token from a successful login is put
 * into AppPreferences, and insertNetworkCategory then runs again for the key held by the parent
 * ServiceCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServiceTokenCallback implements Callback<TokenData> {
    final ServiceCallback parent;

    ServiceTokenCallback(ServiceCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A body-less login answer stores no token and makes no repeat call.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.insertNetworkCategory(parent.key);
        }
    }
}
