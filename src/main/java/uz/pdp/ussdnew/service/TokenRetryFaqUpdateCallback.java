package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.api.TokenData;

/**
 * Login callback for the faq update path. It repeats getFaq with the new token and attaches a new
 * FaqUpdateCallback.
 */
class TokenRetryFaqUpdateCallback implements Callback<TokenData>{
    final FaqUpdateCallback callback;

    TokenRetryFaqUpdateCallback(FaqUpdateCallback callback) {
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
            // repeat the faq update request with the refreshed token
            // This attaches a new FaqUpdateCallback, not a FaqRetryCallback, so the retry still
            // ends in updateFaq.
            callback.service.apiService.getFaq(AppPreferences.getInstance(callback.service.context).getBearerToken(), Integer.valueOf(callback.id))
                    .enqueue(new FaqUpdateCallback(callback.service, callback.id));
        }
    }
}
