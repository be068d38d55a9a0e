package uz.pdp.ussdnew.service;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.StockData;
import uz.pdp.ussdnew.models.api.UserModel;

class StockDataCallback implements d_2<StockData> {
    final CheckDbService service;
    final String input;
    StockDataCallback(CheckDbService service, String input) {
        this.service = service;
        this.input = input;
    }

    @Override public void b(b_2<StockData> call, b0_2<StockData> res) {
        // A non-null res.a() goes to deleteSmsCategory. A null one starts a fresh login with the
        // stored credentials, after which StockTokenCallback repeats insertAksiya.
        if (res.a()!=null){
            service.database.deleteSmsCategory(res.a());

        }
        else {
            service.apiService.login(new UserModel(service.userName,service.userPassword)).i(new StockTokenCallback(this));
        }
    }

    @Override public void a(b_2<StockData> call, Throwable t) {
    }
}
