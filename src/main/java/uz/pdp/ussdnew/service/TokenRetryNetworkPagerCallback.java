package uz.pdp.ussdnew.service;

import prefs.PrefManager;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for the network insert path. It stores the token, then restarts the whole insert
 * through service.insertNetwork.
 */
class TokenRetryNetworkPagerCallback implements d_2<TokenData>{
    final NetworkPagerRetryCallback callback;

    TokenRetryNetworkPagerCallback(NetworkPagerRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(b_2<TokenData> call, Throwable e) {
        e.getLocalizedMessage();
    }

    @Override
    public void b(b_2<TokenData> call, b0_2<TokenData> response) {
        if (response.a() != null) {
            PrefManager.getInstance(callback.service.context).setToken(response.a().getToken());
            // insertNetwork reads the token from PrefManager again, so it uses the token just
            // stored.
            callback.service.insertNetwork(callback.id);
        }
    }
}
