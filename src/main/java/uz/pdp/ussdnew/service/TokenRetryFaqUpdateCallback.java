package uz.pdp.ussdnew.service;

import prefs.PrefManager;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for the faq update path. It repeats getFaq with the new token and attaches a new
 * FaqUpdateCallback.
 */
class TokenRetryFaqUpdateCallback implements d_2<TokenData>{
    final FaqUpdateCallback callback;

    TokenRetryFaqUpdateCallback(FaqUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(b_2<TokenData> call, Throwable e) {
        e.getLocalizedMessage();
    }

    @Override
    public void b(b_2<TokenData> call, b0_2<TokenData> response) {
        if (response.a() != null) {
            PrefManager.getInstance(callback.service.context).setToken(response.a().getToken());
            // repeat the faq update request with the refreshed token
            String token = PrefManager.getInstance(callback.service.context).getToken();
            // This attaches a new FaqUpdateCallback, not a FaqRetryCallback, so the retry still
            // ends in updateFaq.
            callback.service.apiService.getFaq(token, Integer.valueOf(callback.id))
                    .i(new FaqUpdateCallback(callback.service, callback.id));
        }
    }
}
