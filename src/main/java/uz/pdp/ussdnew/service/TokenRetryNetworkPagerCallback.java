/*
 * Login callback for the network insert path. When the login returns a token, it saves it to
 * AppPreferences and runs insertNetwork again for the same id, which enqueues a fresh
 * NetworkPagerRetryCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

class TokenRetryNetworkPagerCallback implements Callback<TokenData>{
    final NetworkPagerRetryCallback callback;

    TokenRetryNetworkPagerCallback(NetworkPagerRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable e) {
        e.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A login answered without a body stops here, and the network row stays unwritten for this
        // run.
        if (response.body() != null) {
            AppPreferences.getInstance(callback.service.context).setToken(response.body().getToken());
            // insertNetwork reads the token from AppPreferences again, so it uses the token just
            // stored.
            callback.service.insertNetwork(callback.id);
        }
    }
}
