package uz.pdp.ussdnew.service;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for faq updates. It calls updateFaq on a non-null result, or logs in and retries
 * through TokenRetryFaqUpdateCallback.
 */
class FaqUpdateCallback implements d_2<FaqData> {
    final CheckDbService service;
    final String id;

    FaqUpdateCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void a(b_2<FaqData> call, Throwable e) {}

    @Override
    public void b(b_2<FaqData> call, b0_2<FaqData> response) {
        if (response.a() != null) {
            service.database.updateFaq(response.a());
        } else {
            service.apiService.login(new UserModel(service.userName, service.userPassword)).i(new TokenRetryFaqUpdateCallback(this));
        }
    }
}
