package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a single service through updateDaqiqaCategory. A rejected token (401) requests a new one,
 * and ServiceSingleTokenCallback then calls fetchDaqiqaCategory with this key.
 */
class ServiceSingleCallback implements Callback<ServiceData> {
    final CheckDbService service;
    final String key;

    ServiceSingleCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServiceData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
        // Only a non-null body reaches the database.
        if (response.body() != null) {
            service.database.updateDaqiqaCategory(response.body());
        } else if (response.code() == 401) {
            // This callback is handed to the token callback, which uses its service and key
            // afterwards.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServiceSingleTokenCallback(this));

        }
    }
}
