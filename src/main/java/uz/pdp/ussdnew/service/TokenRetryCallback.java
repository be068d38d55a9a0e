package uz.pdp.ussdnew.service;

import prefs.PrefManager;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for network updates. It stores the new token and then reruns fetchNetwork with
 * the same id.
 */
class TokenRetryCallback implements d_2<TokenData>{
    final NetworkPagerCallback callback;

    TokenRetryCallback(NetworkPagerCallback callback) {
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
            callback.service.fetchNetwork(callback.id);
        }
    }
}
