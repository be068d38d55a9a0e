/*
 * Login callback for the network update path. When the login returns a token, it stores it and
 * runs fetchNetwork again with the key of the NetworkPagerCallback it wraps.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

class TokenRetryCallback implements Callback<TokenData>{
    final NetworkPagerCallback callback;

    TokenRetryCallback(NetworkPagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable e) {
        // The message is read and dropped, so a failed login ends this retry chain.
        e.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        if (response.body() != null) {
            AppPreferences.getInstance(callback.service.context).setToken(response.body().getToken());
            callback.service.fetchNetwork(callback.key);
        }
    }
}
