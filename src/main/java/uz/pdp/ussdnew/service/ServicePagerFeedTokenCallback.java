/*
 * Completes a service page feed refresh after a rejected token: a successful login's token goes
 * into AppPreferences, then insertService runs again with the key kept by the parent
 * ServicePagerFeedCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServicePagerFeedTokenCallback implements Callback<TokenData> {
    final ServicePagerFeedCallback parent;

    ServicePagerFeedTokenCallback(ServicePagerFeedCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // If the login answer carries no body, nothing is stored and insertService is not repeated
        // for the key.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.insertService(parent.key);
        }
    }
}
