package uz.pdp.ussdnew.service;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a service response through saveService. A null body requests a token, and
 * ServiceTokenCallback continues with this key.
 */
class ServiceCallback implements ApiCallback<ServiceData> {
    final CheckDbService service;
    final String key;

    ServiceCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(ApiCall<ServiceData> call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall<ServiceData> call, ApiResponse<ServiceData> response) {
        // The database is written only when a body is present.
        if (response.body() != null) {
            service.database.saveService(response.body());
        } else {
            // The credentials come from the service. This callback goes along so its key is kept
            // for the follow-up.
            service.apiService.requestToken(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ServiceTokenCallback(this));

        }
    }
}
