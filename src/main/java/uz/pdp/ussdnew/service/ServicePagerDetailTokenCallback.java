/*
 * Completes a service page detail refresh after a rejected token: the token from a successful
 * login is saved in AppPreferences, and fetchDaqiqa then runs again for the key held by the parent
 * ServicePagerDetailCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServicePagerDetailTokenCallback implements Callback<TokenData> {
    final ServicePagerDetailCallback parent;

    ServicePagerDetailTokenCallback(ServicePagerDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // When the login answer has no body, the old token stays in place and fetchDaqiqa is not
        // called again.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.fetchDaqiqa(parent.key);
        }
    }
}
