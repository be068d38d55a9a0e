package uz.pdp.ussdnew.service;

import prefs.PrefManager;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for the faq insert path. After a new token is stored, it repeats getFaq and
 * attaches a fresh FaqRetryCallback for the same id.
 */
class TokenRetryFaqCallback implements d_2<TokenData>{
    final FaqRetryCallback callback;

    TokenRetryFaqCallback(FaqRetryCallback callback) {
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
            // repeat the faq insert request with the refreshed token
            String token = PrefManager.getInstance(callback.service.context).getToken();
            // The id is parsed again here. It already parsed once for the first request, so this
            // parse cannot fail on its own.
            callback.service.apiService.getFaq(token, Integer.valueOf(callback.id))
                    .i(new FaqRetryCallback(callback.service, callback.id));
        }
    }
}
