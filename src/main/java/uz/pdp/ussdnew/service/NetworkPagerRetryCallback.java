package uz.pdp.ussdnew.service;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Result callback for network inserts. It stores the result with insertNetwork, or logs in and
 * retries on a null result.
 */
class NetworkPagerRetryCallback implements d_2<NetworkPagerData>{
    final CheckDbService service;
    final String id;

    NetworkPagerRetryCallback(CheckDbService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void a(b_2<NetworkPagerData> call, Throwable e) {}
    @Override
    public void b(b_2<NetworkPagerData> call, b0_2<NetworkPagerData> response) {
        if (response.a() != null) {
            // The result type here is NetworkPagerData, and it is written with
            // database.insertNetwork.
            service.database.insertNetwork(response.a());
        } else {
            service.apiService.login(new UserModel(service.userName, service.userPassword)).i(new TokenRetryNetworkPagerCallback(this));
        }
    }
}
