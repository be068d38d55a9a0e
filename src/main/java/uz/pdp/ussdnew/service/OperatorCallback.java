/*
 * Receives the answer to an operator request made for one key. A present body wins over the status
 * code. Only a body-less 401 starts a login, sent with the service's stored user name and
 * password. Any other body-less answer, and a transport failure, end with no save and no retry.
 */
package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves operator data through updateOperator. A rejected token (401) requests a new one, and
 * OperatorTokenCallback then calls fetchOperator with this key.
 */
class OperatorCallback implements Callback<OperatorData> {
    /**
     * Shared service whose database, apiService and credentials both branches use.
     */
    final CheckDbService service;
    /**
     * Kept so OperatorTokenCallback can repeat the request for the same key.
     */
    final String key;

    OperatorCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<OperatorData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<OperatorData> call, Response<OperatorData> response) {
        if (response.body() != null) {
            service.database.updateOperator(response.body());
        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new OperatorTokenCallback(this));

        }
    }
}
