package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service page detail through updateDaqiqa. A rejected token (401) requests a new one, and
 * ServicePagerDetailTokenCallback then calls fetchDaqiqa with this key.
 */
class ServicePagerDetailCallback implements Callback<ServicePagerData> {
    final CheckDbService service;
    final String key;
    ServicePagerDetailCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServicePagerData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
        // The database is touched only when a body is present.
        if (response.body() != null) {
            service.database.updateDaqiqa(response.body());
        } else if (response.code() == 401) {
            // Credentials come from the service. This callback is handed on so its service and key
            // stay available.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServicePagerDetailTokenCallback(this));

        }
    }
}
