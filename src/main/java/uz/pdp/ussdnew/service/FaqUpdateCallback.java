package uz.pdp.ussdnew.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for faq updates. It calls updateFaq on a non-null result, or on a 401 logs in and
 * retries through TokenRetryFaqUpdateCallback.
 */
class FaqUpdateCallback implements Callback<FaqData> {
    final CheckDbService service;
    final String id;

    FaqUpdateCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void onFailure(Call<FaqData> call, Throwable e) {}

    @Override
    public void onResponse(Call<FaqData> call, Response<FaqData> response) {
        if (response.body() != null) {
            service.database.updateFaq(response.body());
        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword)).enqueue(new TokenRetryFaqUpdateCallback(this));
        }
    }
}
