package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service page through insertDaqiqa. A rejected token (401) requests a new one, and
 * ServicePagerTokenCallback then calls insertDaqiqa with this key.
 */
class ServicePagerCallback implements Callback<ServicePagerData> {
    final CheckDbService service;
    final String key;
    ServicePagerCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServicePagerData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
        // A present body is the only path that writes to the database.
        if (response.body() != null) {
            service.database.insertDaqiqa(response.body());
        } else if (response.code() == 401) {
            // This callback is passed to the token callback, which reads its service and key.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServicePagerTokenCallback(this));

        }
    }
}
