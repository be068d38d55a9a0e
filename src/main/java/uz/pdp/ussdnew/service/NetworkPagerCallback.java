package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Stores a network pager response in the local database. A rejected token (401) goes to a token
 * request, and TokenRetryCallback receives this callback so it can use its service and key.
 */
class NetworkPagerCallback implements Callback<NetworkPagerData> {
    final CheckDbService service;
    final String key;

    NetworkPagerCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<NetworkPagerData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<NetworkPagerData> call, Response<NetworkPagerData> response) {
        // Only a rejected token (401) requests a fresh token; any other answer without a body
        // ends here.
        if (response.body() != null) {
            service.database.updateNetwork(response.body());
        } else if (response.code() == 401) {
            // The token is requested with the credentials held by the service.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new TokenRetryCallback(this));

        }
    }
}
