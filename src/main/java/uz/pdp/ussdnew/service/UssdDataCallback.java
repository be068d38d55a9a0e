package uz.pdp.ussdnew.service;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.UssdData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Reacts to a UssdData result for one input and keeps the service and input for a retry.
 */
class UssdDataCallback implements d_2<UssdData> {
    final CheckDbService service;
    final String input;

    UssdDataCallback(CheckDbService service, String input) {
        this.service = service;
        this.input = input;
    }

    @Override public void b(b_2<UssdData> call, b0_2<UssdData> res) {
        // A non-null res.a() goes to fetchTarifCategory. A null one starts a fresh login with the
        // stored credentials, and QueryTokenCallback continues from there.
        if (res.a()!=null){
            service.database.fetchTarifCategory(res.a());
        }
        else {
            service.apiService.login(new UserModel(service.userName,service.userPassword)).i(new QueryTokenCallback(this));
        }
    }

    @Override public void a(b_2<UssdData> call, Throwable t) {
    }
}
