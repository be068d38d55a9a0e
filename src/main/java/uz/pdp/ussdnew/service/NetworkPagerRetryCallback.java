package uz.pdp.ussdnew.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for network inserts. It stores the result with insertNetwork, or logs in and
 * retries when the token is rejected (401).
 */
class NetworkPagerRetryCallback implements Callback<NetworkPagerData>{
    final CheckDbService service;
    final String id;

    NetworkPagerRetryCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void onFailure(Call<NetworkPagerData> call, Throwable e) {}
    @Override
    public void onResponse(Call<NetworkPagerData> call, Response<NetworkPagerData> response) {
        if (response.body() != null) {
            // The result type here is NetworkPagerData, and it is written with
            // database.insertNetwork.
            service.database.insertNetwork(response.body());
        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword)).enqueue(new TokenRetryNetworkPagerCallback(this));
        }
    }
}
