package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls insertNetworkCategory with the key of the ServiceCallback that got
 * a null body.
 */
class ServiceTokenCallback implements ApiCallback<TokenData> {
    final ServiceCallback parent;

    ServiceTokenCallback(ServiceCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A token response without a body stops here and triggers no further call.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // The token is saved before this call, so the call sees the new token.
            parent.service.insertNetworkCategory(parent.key);
        }
    }
}
