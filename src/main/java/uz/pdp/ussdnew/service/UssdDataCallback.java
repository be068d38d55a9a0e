package uz.pdp.ussdnew.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.UssdData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Reacts to a UssdData result for one input and keeps the service and input for a retry.
 */
class UssdDataCallback implements Callback<UssdData> {
    final CheckDbService service;
    final String input;

    UssdDataCallback(CheckDbService service, String input) {
        this.service = service;
        this.input = input;
    }

    @Override public void onResponse(Call<UssdData> call, Response<UssdData> res) {
        // A non-null res.body() goes to updateUssd. A null one with a 401 starts a fresh login with
        // the stored credentials, and QueryTokenCallback continues from there.
        if (res.body()!=null){
            service.database.updateUssd(res.body());
        }
        else if (res.code() == 401) {
            service.apiService.login(new UserModel(service.userName,service.userPassword)).enqueue(new QueryTokenCallback(this));
        }
    }

    @Override public void onFailure(Call<UssdData> call, Throwable t) {
    }
}
