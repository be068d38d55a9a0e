package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchDaqiqaCategory with the key of the ServiceSingleCallback that
 * got a null body.
 */
class ServiceSingleTokenCallback implements ApiCallback<TokenData> {
    final ServiceSingleCallback parent;

    ServiceSingleTokenCallback(ServiceSingleCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A token response without a body triggers nothing.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call runs after the token is stored.
            parent.service.fetchDaqiqaCategory(parent.key);
        }
    }
}
