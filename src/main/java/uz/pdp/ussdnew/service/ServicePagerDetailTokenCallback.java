package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchDaqiqa with the key of the ServicePagerDetailCallback that
 * got a null body.
 */
class ServicePagerDetailTokenCallback implements ApiCallback<TokenData> {
    final ServicePagerDetailCallback parent;

    ServicePagerDetailTokenCallback(ServicePagerDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a body, nothing is saved and fetchDaqiqa is not called.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call follows saveToken, so it runs after the new token is stored.
            parent.service.fetchDaqiqa(parent.key);
        }
    }
}
