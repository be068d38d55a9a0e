package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for the faq insert path. After a new token is stored, it repeats getFaq and
 * attaches a fresh FaqRetryCallback for the same id.
 */
class TokenRetryFaqCallback implements Callback<TokenData>{
    final FaqRetryCallback callback;

    TokenRetryFaqCallback(FaqRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable e) {
        e.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        if (response.body() != null) {
            AppPreferences.getInstance(callback.service.context).setToken(response.body().getToken());
            // repeat the faq insert request with the refreshed token
            // The id is parsed again here. It already parsed once for the first request, so this
            // parse cannot fail on its own.
            callback.service.apiService.getFaq(AppPreferences.getInstance(callback.service.context).getBearerToken(), Integer.valueOf(callback.id))
                    .enqueue(new FaqRetryCallback(callback.service, callback.id));
        }
    }
}
