/*
 * Receives a service answer for one key and writes any body through insertNetworkCategory. A
 * present body wins over the status code. Only a body-less 401 starts a login with the service's
 * stored user name and password. Other body-less answers and transport failures end without saving
 * or retrying.
 */
package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service response through insertNetworkCategory. A rejected token (401) requests a new
 * one, and ServiceTokenCallback continues with this key.
 */
class ServiceCallback implements Callback<ServiceData> {
    /**
     * Shared service that supplies the database, apiService and credentials.
     */
    final CheckDbService service;
    /**
     * Handed on through ServiceTokenCallback so the repeat uses the same key.
     */
    final String key;

    ServiceCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServiceData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
        if (response.body() != null) {
            service.database.insertNetworkCategory(response.body());
        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServiceTokenCallback(this));

        }
    }
}
