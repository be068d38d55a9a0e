package uz.pdp.ussdnew.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.pdp.ussdnew.models.NewsData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * Saves news detail through updateNews, without posting a notification. A rejected token (401)
 * requests a new one, and NewsDetailTokenCallback then calls fetchNews with this key.
 */
class NewsDetailCallback implements Callback<NewsData> {
    final CheckDbService service;
    final String key;
    NewsDetailCallback(CheckDbService service, String key){
        this.service = service;
        this.key = key;
    }
    @Override
    public void onFailure(Call<NewsData> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<NewsData> call, Response<NewsData> response) {
        // The database is written only for a non-null body.
        if (response.body() != null) {
            service.database.updateNews(response.body());
        } else if (response.code() == 401) {
            // Credentials come from the service, and this callback's key is kept for the
            // follow-up.
            service.apiService.login(new UserModel(service.userName, service.userPassword))
                    .enqueue(new NewsDetailTokenCallback(this));

        }
    }
}
