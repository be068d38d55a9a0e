package uz.pdp.ussdnew.service;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for the faq insert path. It stores the result with insertFaq, or logs in and
 * retries when response.a() is null.
 */
class FaqRetryCallback implements d_2<FaqData>{
    final CheckDbService service;
    final String id;

    FaqRetryCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void a(b_2<FaqData> call, Throwable e) {}

    @Override
    public void b(b_2<FaqData> call, b0_2<FaqData> response) {
        if (response.a() != null) {
            service.database.insertFaq(response.a());
        } else {
            // Retries have no upper limit. Each null result starts another login and then another
            // getFaq request.
            service.apiService.login(new UserModel(service.userName, service.userPassword)).i(new TokenRetryFaqCallback(this));
        }
    }
}
