package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls insertDaqiqa with the key of the ServicePagerCallback that got a
 * null body.
 */
class ServicePagerTokenCallback implements ApiCallback<TokenData> {
    final ServicePagerCallback parent;

    ServicePagerTokenCallback(ServicePagerCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a body, neither the token nor the follow-up call happens.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // Runs after saveToken, so the new token is already stored.
            parent.service.insertDaqiqa(parent.key);
        }
    }
}
