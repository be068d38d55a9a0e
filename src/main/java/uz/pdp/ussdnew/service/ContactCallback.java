package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.ContactData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a contact response to the database. A rejected token (401) requests a new one, and
 * ContactTokenCallback then calls updateContact with this key.
 */
class ContactCallback implements Callback<ContactData> {
    final CheckDbService service;
    final String key;

    ContactCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ContactData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ContactData> call, Response<ContactData> response) {
        // Only a non-null body reaches the database. A null body never writes anything.
        if (response.body() != null) {
            service.database.updateContact(response.body());
        } else if (response.code() == 401) {
            // This callback is passed along so its service and key are used after the token
            // arrives.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new ContactTokenCallback(this));

        }
    }
}
