package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service page feed through insertService. A rejected token (401) requests a new one, and
 * ServicePagerFeedTokenCallback then calls insertService with this key.
 */
class ServicePagerFeedCallback implements Callback<ServicePagerData> {
    final CheckDbService service;
    final String key;

    ServicePagerFeedCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServicePagerData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
        // The database is written only for a present body.
        if (response.body() != null) {
            service.database.insertService(response.body());
        } else if (response.code() == 401) {
            // This callback is handed to the token callback so its service and key are available
            // afterwards.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServicePagerFeedTokenCallback(this));

        }
    }
}
