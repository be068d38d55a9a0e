package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls insertDaqiqaCategory with the key of the ServiceListCallback that
 * got a null body.
 */
class ServiceListTokenCallback implements ApiCallback<TokenData> {
    final ServiceListCallback parent;

    ServiceListTokenCallback(ServiceListCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a token body, the chain stops here.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call runs after saveToken, so the new token is already in preferences.
            parent.service.insertDaqiqaCategory(parent.key);
        }
    }
}
