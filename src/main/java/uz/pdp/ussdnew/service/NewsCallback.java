/*
 * Handles a news response by inserting the item into the database and then announcing it as a
 * notification. The title and text follow the language in AppPreferences. The notification carries
 * a picture when the item names an image, and is plain text otherwise. On a body-less 401, a login
 * is enqueued with the service's stored user name and password, and NewsTokenCallback later
 * repeats insertNews for this key.
 */
package uz.pdp.ussdnew.service;

import com.squareup.picasso.Picasso;

import app.settings.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.NewsData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves a news item, then posts a notification in the language from preferences. A rejected
 * token (401) requests a new one, and NewsTokenCallback then calls insertNews with this key.
 */
class NewsCallback implements Callback<NewsData> {
    final CheckDbService service;
    final String key;
    NewsCallback(CheckDbService service, String key){
        this.service = service;
        this.key = key;
    }
    @Override
    public void onFailure(Call<NewsData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<NewsData> call, Response<NewsData> response) {
        if (response.body() != null) {
            NewsData data = response.body();
            service.database.insertNews(data);

            // Any language other than "ru" or "en", for example "uz", falls through to the Kr
            // description in the line below.
            String language = AppPreferences.getInstance(service.context).getLanguage();

            final String name = data.getNameByLang(language);
            // The plain description, with getDescByLang's choice of language.
            final String text = language.equals("ru") ? data.getDescriptionRuOriginal()
                    : language.equals("en") ? data.getDescriptionOriginal() : data.getDescriptionKrOriginal();

            // With an image, nothing is posted here: NewsImageTarget posts the notification once
            // Picasso finishes or fails. The URL is a fixed base address followed by the image
            // name.
            if(data.getImage() != null) {
                Picasso.get().load("http://images.example/".concat(data.getImage()))
                        .into(new NewsImageTarget(NewsCallback.this, name, text));
            }else{
                // Both paths notify with service.notificationId, so a newer news notification
                // replaces the one shown before it.
                service.notificationManager.notify(service.notificationId,
                        service.buildTextNotification(name, text));
            }


        } else if (response.code() == 401) {
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new NewsTokenCallback(this));

        }
    }
}
