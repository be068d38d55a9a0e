package uz.pdp.ussdnew.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for the faq insert path. It stores the result with insertFaq, or logs in and
 * retries when the token is rejected (401).
 */
class FaqRetryCallback implements Callback<FaqData>{
    final CheckDbService service;
    final String id;

    FaqRetryCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void onFailure(Call<FaqData> call, Throwable e) {}

    @Override
    public void onResponse(Call<FaqData> call, Response<FaqData> response) {
        if (response.body() != null) {
            service.database.insertFaq(response.body());
        } else if (response.code() == 401) {
            // Retries have no upper limit. Each rejected token starts another login and then
            // another getFaq request.
            service.apiService.login(new UserModel(service.userName, service.userPassword)).enqueue(new TokenRetryFaqCallback(this));
        }
    }
}
