package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchNetworkCategory with the key of the ServiceDetailCallback
 * that got a null body.
 */
class ServiceDetailTokenCallback implements ApiCallback<TokenData> {
    final ServiceDetailCallback parent;

    ServiceDetailTokenCallback(ServiceDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A missing token body ends the chain here and calls nothing.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call comes after the token is saved to preferences.
            parent.service.fetchNetworkCategory(parent.key);
        }
    }
}
