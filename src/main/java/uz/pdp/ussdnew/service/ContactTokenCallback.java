package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls updateContact with the key of the ContactCallback whose response
 * had a null body.
 */
class ContactTokenCallback implements ApiCallback<TokenData> {
    final ContactCallback parent;

    ContactTokenCallback(ContactCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a token body, nothing is saved and updateContact is not called.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // The token is saved first, so that work runs after the new token is in preferences.
            parent.service.updateContact(parent.key);
        }
    }
}
