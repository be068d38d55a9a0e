package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls insertService with the key of the ServicePagerFeedCallback that
 * got a null body.
 */
class ServicePagerFeedTokenCallback implements ApiCallback<TokenData> {
    final ServicePagerFeedCallback parent;

    ServicePagerFeedTokenCallback(ServicePagerFeedCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a token body, neither the token is saved nor insertService called.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call follows saveToken, so it sees the new token.
            parent.service.insertService(parent.key);
        }
    }
}
