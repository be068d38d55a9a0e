package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchMenu with the key of the MenuItemCallback that got a null
 * body.
 */
class MenuItemTokenCallback implements ApiCallback<TokenData> {
    final MenuItemCallback parent;

    MenuItemTokenCallback(MenuItemCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A token response without a body ends here.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call runs after the new token is saved.
            parent.service.fetchMenu(parent.key);
        }
    }
}
