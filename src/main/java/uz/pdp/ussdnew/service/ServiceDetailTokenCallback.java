/*
 * Completes a service detail refresh after a rejected token: the token from a successful login is
 * stored in AppPreferences, and fetchNetworkCategory then runs again for the key held by the
 * parent ServiceDetailCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ServiceDetailTokenCallback implements Callback<TokenData> {
    final ServiceDetailCallback parent;

    ServiceDetailTokenCallback(ServiceDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // No login body means no token is stored and fetchNetworkCategory is not repeated.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.fetchNetworkCategory(parent.key);
        }
    }
}
