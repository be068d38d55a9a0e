package uz.pdp.ussdnew.service;

import d4.PrefsManager;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Saves a new token, then calls fetchOperator with the key of the OperatorCallback that got a null
 * body.
 */
class OperatorTokenCallback implements ApiCallback<TokenData> {
    final OperatorCallback parent;

    OperatorTokenCallback(OperatorCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(ApiCall<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(ApiCall<TokenData> call, ApiResponse<TokenData> response) {
        // Without a body, nothing is saved and nothing is called.
        if (response.body() != null) {
            PrefsManager.getInstance(parent.service.context).saveToken(response.body().getToken());
            // This call runs after saveToken.
            parent.service.fetchOperator(parent.key);
        }
    }
}
