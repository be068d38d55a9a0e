package uz.pdp.ussdnew.service;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service page through saveServicePage. A null body requests a new token, and
 * ServicePagerTokenCallback then calls insertDaqiqa with this key.
 */
class ServicePagerCallback implements ApiCallback<ServicePagerData> {
    final CheckDbService service;
    final String key;
    ServicePagerCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(ApiCall<ServicePagerData> call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall<ServicePagerData> call, ApiResponse<ServicePagerData> response) {
        // A present body is the only path that writes to the database.
        if (response.body() != null) {
            service.database.saveServicePage(response.body());
        } else {
            // This callback is passed to the token callback, which reads its service and key.
            service.apiService.requestToken(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServicePagerTokenCallback(this));

        }
    }
}
