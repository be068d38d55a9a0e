/*
 * Completes a service list refresh after a rejected token: a successful login's token is written
 * to AppPreferences, then insertDaqiqaCategory runs again with the key kept by the parent
 * ServiceListCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServiceListTokenCallback implements Callback<TokenData> {
    final ServiceListCallback parent;

    ServiceListTokenCallback(ServiceListCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A login answer without a body stops here, with no token saved and no repeated
        // insertDaqiqaCategory.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.insertDaqiqaCategory(parent.key);
        }
    }
}
