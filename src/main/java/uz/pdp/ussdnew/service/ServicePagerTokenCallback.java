/*
 * Completes a service page refresh after a rejected token: the token from a successful login is
 * stored in AppPreferences, and insertDaqiqa then runs again for the key held by the parent
 * ServicePagerCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServicePagerTokenCallback implements Callback<TokenData> {
    final ServicePagerCallback parent;

    ServicePagerTokenCallback(ServicePagerCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A login answer without a body ends the chain with no token stored and no repeated
        // insertDaqiqa.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.insertDaqiqa(parent.key);
        }
    }
}
