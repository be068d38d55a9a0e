/*
 * Receives service detail for one key and writes any body through updateNetworkCategory. A body is
 * saved whatever the status code. Only a body-less 401 triggers a login with the service's stored
 * user name and password. Any other body-less answer, or a failed call, ends without a save or a
 * retry.
 */
package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves service detail through updateNetworkCategory. A rejected token (401) requests a new one,
 * and ServiceDetailTokenCallback then calls fetchNetworkCategory with this key.
 */
class ServiceDetailCallback implements Callback<ServiceData> {
    /**
     * Shared service that supplies the database, apiService and credentials.
     */
    final CheckDbService service;
    /**
     * Read back by ServiceDetailTokenCallback so that fetchNetworkCategory repeats for the same
     * key.
     */
    final String key;

    ServiceDetailCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ServiceData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
        if (response.body() != null) {
            service.database.updateNetworkCategory(response.body());
        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServiceDetailTokenCallback(this));

        }
    }
}
