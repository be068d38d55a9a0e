package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service list through insertDaqiqaCategory. A rejected token (401) requests a new one, and
 * ServiceListTokenCallback then calls insertDaqiqaCategory with this key.
 */
class ServiceListCallback implements Callback<ServiceData> {
    final CheckDbService service;
    final String key;

    ServiceListCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServiceData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
        // Only a present body is written to the database.
        if (response.body() != null) {
            service.database.insertDaqiqaCategory(response.body());
        } else if (response.code() == 401) {
            // This callback goes to the token callback so its service and key can be read later.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServiceListTokenCallback(this));

        }
    }
}
