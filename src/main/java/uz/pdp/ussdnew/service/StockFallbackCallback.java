package uz.pdp.ussdnew.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.StockData;
import uz.pdp.ussdnew.models.api.UserModel;

class StockFallbackCallback implements Callback<StockData> {
    final CheckDbService service;
    final String input;

    StockFallbackCallback(CheckDbService service, String input) {
        this.service = service;
        this.input = input;
    }

    @Override
    public void onResponse(Call<StockData> call, Response<StockData> res) {
        // A non-null res.body() goes to updateStock. A null one with a 401 starts a login with the
        // stored credentials, and StockFallbackTokenCallback then repeats fetchAksiya.
        if (res.body()!=null){
            service.database.updateStock(res.body());
        }
        else if (res.code() == 401) {
            service.apiService.login(new UserModel(service.userName,service.userPassword)).enqueue(new StockFallbackTokenCallback(this));
        }
    }

    @Override public void onFailure(Call<StockData> call, Throwable t) {
    }
}
