package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.MenuItem;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a menu item through updateMenu. A rejected token (401) requests a new one, and
 * MenuItemTokenCallback then calls fetchMenu with this key.
 */
class MenuItemCallback implements Callback<MenuItem> {
    final CheckDbService service;
    final String key;

    MenuItemCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(Call<MenuItem> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<MenuItem> call, Response<MenuItem> response) {
        // Only a non-null body is written to the database.
        if (response.body() != null) {
            service.database.updateMenu(response.body());
        } else if (response.code() == 401) {
            // Credentials come from the service, and this callback is passed on so its key
            // survives.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new MenuItemTokenCallback(this));

        }
    }
}
