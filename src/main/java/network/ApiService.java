/*
 * Declares the Retrofit calls the app makes. Retrofit builds the implementation, and each method
 * returns a Call that runs only when the caller executes or enqueues it. Table calls parse into
 * wrapper list types and row calls into single models, both through the converter the Retrofit
 * instance was built with. The paths have no leading slash, so they resolve under the base URL's
 * path. The token string goes into the header exactly as passed, so the caller supplies the whole
 * header value.
 */
package network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import uz.pdp.ussdnew.models.ContactData;
import uz.pdp.ussdnew.models.DatabaseVersion;
import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.NewsData;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.StockData;
import uz.pdp.ussdnew.models.TarifCategory;
import uz.pdp.ussdnew.models.TarifData;
import uz.pdp.ussdnew.models.UssdData;
import uz.pdp.ussdnew.models.api.ContactList;
import uz.pdp.ussdnew.models.api.FaqDataList;
import uz.pdp.ussdnew.models.api.MenuDataList;
import uz.pdp.ussdnew.models.api.MenuItem;
import uz.pdp.ussdnew.models.api.NetworkCategoryList;
import uz.pdp.ussdnew.models.api.NetworkList;
import uz.pdp.ussdnew.models.api.NewsDataList;
import uz.pdp.ussdnew.models.api.NotificationList;
import uz.pdp.ussdnew.models.api.OperatorDataList;
import uz.pdp.ussdnew.models.api.ServiceCategoryList;
import uz.pdp.ussdnew.models.api.ServiceList;
import uz.pdp.ussdnew.models.api.StockDataList;
import uz.pdp.ussdnew.models.api.TarifCategoryList;
import uz.pdp.ussdnew.models.api.TarifList;
import uz.pdp.ussdnew.models.api.TokenData;
import uz.pdp.ussdnew.models.api.UserModel;
import uz.pdp.ussdnew.models.api.UssdDataList;

/**
 * The app's REST API. Each table is served as a {"list": [...]} at api/{table} and each row at
 * api/{table}/{id}; every call but login sends the bearer token in the Authorization header.
 */
public interface ApiService {

    /**
     * The only call without an Authorization header; it posts the UserModel as the JSON body and
     * parses the reply as TokenData.
     */
    @POST("api/login")
    Call<TokenData> login(@Body UserModel user);

    @GET("api/operator")
    Call<OperatorDataList> getOperators(@Header("Authorization") String token);

    @GET("api/news")
    Call<NewsDataList> getNews(@Header("Authorization") String token);

    @GET("api/menu")
    Call<MenuDataList> getMenus(@Header("Authorization") String token);

    @GET("api/ussd")
    Call<UssdDataList> getUssds(@Header("Authorization") String token);

    @GET("api/tarif")
    Call<TarifList> getTarifs(@Header("Authorization") String token);

    @GET("api/networkCategory")
    Call<NetworkCategoryList> getNetworkCategories(@Header("Authorization") String token);

    @GET("api/network")
    Call<NetworkList> getNetworks(@Header("Authorization") String token);

    /**
     * Path and name differ here and below: this reads serviceCategory, getServiceCategories reads
     * daqiqaCategory and getServiceCategoriesForSub reads smsCategory, and all three parse as
     * ServiceCategoryList.
     */
    @GET("api/serviceCategory")
    Call<ServiceCategoryList> getServiceCategoriesForPager(@Header("Authorization") String token);

    /**
     * api/service, api/daqiqa and api/sms all parse into ServiceList, so one model must fit all
     * three tables.
     */
    @GET("api/service")
    Call<ServiceList> getServicePagers(@Header("Authorization") String token);

    @GET("api/contact")
    Call<ContactList> getContacts(@Header("Authorization") String token);

    @GET("api/daqiqaCategory")
    Call<ServiceCategoryList> getServiceCategories(@Header("Authorization") String token);

    @GET("api/daqiqa")
    Call<ServiceList> getServices(@Header("Authorization") String token);

    @GET("api/smsCategory")
    Call<ServiceCategoryList> getServiceCategoriesForSub(@Header("Authorization") String token);

    @GET("api/sms")
    Call<ServiceList> getSms(@Header("Authorization") String token);

    @GET("api/tarifCategory")
    Call<TarifCategoryList> getTarifCategories(@Header("Authorization") String token);

    @GET("api/aksiya")
    Call<StockDataList> getStocks(@Header("Authorization") String token);

    @GET("api/faq")
    Call<FaqDataList> getFaqs(@Header("Authorization") String token);

    /**
     * Unlike the other table calls, the reply is parsed as a bare JSON array, not a wrapper
     * object.
     */
    @GET("api/databaseVersion")
    Call<List<DatabaseVersion>> getDatabaseVersions(@Header("Authorization") String token);

    /**
     * The version fills a path segment, so a null version makes Retrofit refuse to build the
     * request. Its parameters come before the token, the reverse of the row calls.
     */
    @GET("api/notification/{version}")
    Call<NotificationList> getNotifications(@Path("version") Integer version, @Header("Authorization") String token);

    /**
     * Row calls take the token first and the id second; the id fills the {id} segment.
     */
    @GET("api/operator/{id}")
    Call<OperatorData> getOperator(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * Overloads getNews(token) and differs from it only by the id argument; the same holds for the
     * two getSms calls.
     */
    @GET("api/news/{id}")
    Call<NewsData> getNews(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/menu/{id}")
    Call<MenuItem> getMenu(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/ussd/{id}")
    Call<UssdData> getUssd(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/tarif/{id}")
    Call<TarifData> getTarif(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * Every category row (network, service, daqiqa and sms) parses as ServiceData; only
     * tarifCategory has its own TarifCategory model.
     */
    @GET("api/networkCategory/{id}")
    Call<ServiceData> getNetworkCategory(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * A network row parses as NetworkPagerData, while service, daqiqa and sms rows all parse as
     * ServicePagerData.
     */
    @GET("api/network/{id}")
    Call<NetworkPagerData> getNetwork(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/serviceCategory/{id}")
    Call<ServiceData> getServiceCategory(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/service/{id}")
    Call<ServicePagerData> getService(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/contact/{id}")
    Call<ContactData> getContact(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/daqiqaCategory/{id}")
    Call<ServiceData> getDaqiqaCategory(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/daqiqa/{id}")
    Call<ServicePagerData> getDaqiqa(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/smsCategory/{id}")
    Call<ServiceData> getSmsCategory(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/sms/{id}")
    Call<ServicePagerData> getSms(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/tarifCategory/{id}")
    Call<TarifCategory> getTarifCategory(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * The path is aksiya, the same table that getStocks lists as StockDataList.
     */
    @GET("api/aksiya/{id}")
    Call<StockData> getAksiya(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("api/faq/{id}")
    Call<FaqData> getFaq(@Header("Authorization") String token, @Path("id") Integer id);
}
