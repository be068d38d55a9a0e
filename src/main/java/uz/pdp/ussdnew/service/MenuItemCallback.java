package uz.pdp.ussdnew.service;

import s3.ApiCall;
import s3.ApiCallback;
import s3.ApiResponse;

import uz.pdp.ussdnew.models.api.MenuItem;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a menu item through saveMenuItem. A null body requests a new token, and
 * MenuItemTokenCallback then calls fetchMenu with this key.
 */
class MenuItemCallback implements ApiCallback<MenuItem> {
    final CheckDbService service;
    final String key;

    MenuItemCallback(CheckDbService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onFailure(ApiCall<MenuItem> call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall<MenuItem> call, ApiResponse<MenuItem> response) {
        // Only a non-null body is written to the database.
        if (response.body() != null) {
            service.database.saveMenuItem(response.body());
        } else {
            // Credentials come from the service, and this callback is passed on so its key
            // survives.
            service.apiService.requestToken(new UserModel(service.userName, service.userPassword))
                    .enqueue(new MenuItemTokenCallback(this));

        }
    }
}
