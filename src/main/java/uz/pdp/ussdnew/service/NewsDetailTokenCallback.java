package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchNews with the key of the NewsDetailCallback that got a null
 * body.
 */
class NewsDetailTokenCallback implements ApiCallback<TokenData> {
    final NewsDetailCallback parent;

    NewsDetailTokenCallback(NewsDetailCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // A missing body means no token is saved and fetchNews is not called.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call follows saving the token.
            parent.service.fetchNews(parent.key);
        }
    }
}
