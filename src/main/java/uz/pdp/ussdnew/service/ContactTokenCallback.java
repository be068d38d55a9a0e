/*
 * Completes a contact refresh after a rejected token: a login answer's token is stored in
 * AppPreferences, and updateContact then runs again with the key kept by the parent
 * ContactCallback.
 */
package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.api.TokenData;

class ContactTokenCallback implements Callback<TokenData> {
    final ContactCallback parent;

    ContactTokenCallback(ContactCallback callback) {
        parent = callback;
    }

    @Override
    public void onFailure(Call<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // A login answer without a body stores nothing and does not repeat updateContact.
        if (response.body() != null) {
            AppPreferences.getInstance(parent.service.context).setToken(response.body().getToken());
            parent.service.updateContact(parent.key);
        }
    }
}
