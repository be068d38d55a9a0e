package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls insertNews with the key of the NewsCallback that got a null body.
 */
class NewsTokenCallback implements ApiCallback<TokenData> {
    final NewsCallback parent;

    NewsTokenCallback(NewsCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A token response without a body calls nothing further.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call runs only after the token is saved.
            parent.service.insertNews(parent.key);
        }
    }
}
