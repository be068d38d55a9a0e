/*
 * Runs the launch screen: on first use it downloads the app's reference data from a web API into a
 * local database, then opens the next screen. onCreate takes one of three paths. It closes when
 * there is no network and nothing was loaded before. It waits two seconds and moves on when the
 * data-API flag is already set. Otherwise it deletes the old database file and starts a chain of
 * eighteen requests with loadOperators. Each step inserts its list and enqueues the next request
 * only from its own success callback, so requests run one at a time in a fixed order and share the
 * token in authToken. Any failure goes through showError, which closes the activity and stops the
 * chain, while onDataLoaded, reached only after the last step, writes the flags that let later
 * launches skip the download.
 */
package uz.pdp.ussdnew.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppPreferences;

import java.io.File;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uz.pdp.ussdnew.R;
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
import uz.pdp.ussdnew.models.api.OperatorDataList;
import uz.pdp.ussdnew.models.api.ServiceCategoryList;
import uz.pdp.ussdnew.models.api.ServiceList;
import uz.pdp.ussdnew.models.api.StockDataList;
import uz.pdp.ussdnew.models.api.TarifCategoryList;
import uz.pdp.ussdnew.models.api.TarifList;
import uz.pdp.ussdnew.models.api.TokenData;
import uz.pdp.ussdnew.models.api.UserModel;
import uz.pdp.ussdnew.models.api.UssdDataList;

import network.ApiService;
import network.RetrofitClient;

import app.database.DatabaseManager;

/**
 * Activity whose fields are all assigned in onCreate or loadOperators before any callback runs;
 * the anonymous callbacks below reach them through SplashActivity.this.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Retrofit implementation of ApiService, created in onCreate; every step, including the login
     * retry, enqueues its request on it.
     */
    private ApiService api;
    /**
     * Store taken from DatabaseManager.peekInstance() in onCreate; each step hands the items of
     * its response to one insert method, one call per item, in list order.
     */
    private DatabaseManager database;
    /**
     * Made visible when loadOperators starts and hidden again only in onDataLoaded; on the error
     * path it is left as it is while the activity finishes.
     */
    private ProgressBar progressBar;
    /**
     * Bearer token read from AppPreferences at the start of loadOperators and passed to every
     * later request, so all eighteen steps use the token that was current when operators were last
     * requested.
     */
    private String authToken;

    /**
     * Common end for every failed step. It logs the message to standard output, shows a short
     * toast and calls finish. No later step is enqueued and neither completion flag is written.
     * Network failures from onFailure and non-2xx responses wrapped in HttpException both land
     * here.
     */
    private void showError(Throwable error) {
        System.out.println(error.getLocalizedMessage());
        Toast.makeText(this, "Xatolik yuz berdi qaytadan urunib ko'ring.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Contacts step, which continues with loadServiceCategories. Here and in the other steps, a
     * null body skips the inserts but still moves on, while an unsuccessful status closes the
     * splash screen like a failed request.
     */
    private void loadContacts() {
        // Tenth step, reached from loadServicePagers.
        api.getContacts(this.authToken).enqueue(new Callback<ContactList>() {
            @Override
            public void onResponse(Call<ContactList> call, Response<ContactList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ContactData contactData : response.body().getList()) {
                            SplashActivity.this.database.insertContact(contactData);
                        }
                    }
                    SplashActivity.this.loadServiceCategories();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ContactList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Twelfth step, reached from loadServiceCategories. The same ServiceList response type is also
     * used by loadServicePagers and loadTarifServices, but each stores its items through a
     * different insert method; here it is insertDaqiqa.
     */
    private void loadServices() {
        api.getServices(this.authToken).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServicePagerData servicePagerData : response.body().getList()) {
                            SplashActivity.this.database.insertDaqiqa(servicePagerData);
                        }
                    }
                    SplashActivity.this.loadServiceCategoriesForSub();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    private void loadServiceCategories() {
        // getServiceCategories, getServiceCategoriesForPager and getServiceCategoriesForSub all
        // return ServiceCategoryList. This call's ServiceData items go through
        // insertDaqiqaCategory, and it runs before loadServices, which stores the matching items.
        api.getServiceCategories(this.authToken).enqueue(new Callback<ServiceCategoryList>() {
            @Override
            public void onResponse(Call<ServiceCategoryList> call, Response<ServiceCategoryList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServiceData serviceData : response.body().getList()) {
                            SplashActivity.this.database.insertDaqiqaCategory(serviceData);
                        }
                    }
                    SplashActivity.this.loadServices();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceCategoryList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Last request of the chain. Only the first version entry is stored, and an empty list or no
     * body stores nothing but still finishes the load.
     */
    private void loadDatabaseVersions() {
        // Eighteenth and final step, reached from loadFaqs.
        api.getDatabaseVersions(this.authToken).enqueue(new Callback<List<DatabaseVersion>>() {
            @Override
            public void onResponse(Call<List<DatabaseVersion>> call, Response<List<DatabaseVersion>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        SplashActivity.this.database.insertDatabaseVersion(response.body().get(0));
                    }
                    // The only call to onDataLoaded in the file, so getting here means every
                    // earlier step in the chain returned a successful response.
                    SplashActivity.this.onDataLoaded();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<List<DatabaseVersion>> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    // Loads operators first; if the stored token is rejected, fetches a new token and retries
    private void loadOperators() {
        // Re-read on every call, including the retry after a login, so the retried operators
        // request carries whatever token the login callback just stored.
        authToken = AppPreferences.getInstance(this).getBearerToken();
        // On a retry the progress bar is set visible again and the toast is shown a second time.
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Malumotlar yuklanmoqda! Iltimos kuting!", Toast.LENGTH_SHORT).show();
        // The login call is prepared on each entry with fixed credentials and is enqueued only
        // from the 401 branch below.
        Call<TokenData> tokenCall = api.login(new UserModel("user", "1"));
        this.api.getOperators(this.authToken).enqueue(new Callback<OperatorDataList>() {
            @Override
            public void onResponse(Call<OperatorDataList> call, Response<OperatorDataList> response) {
                // A null body with a rejected token (401) leads to a token request instead of the
                // next step; with any other status it ends the load.
                if (response.body() != null) {
                    // Unlike the other steps this one tests only for a body, not isSuccessful.
                    // Retrofit leaves the body null for non-2xx answers, so for those the two
                    // tests agree. A successful answer with no body, such as 204, differs: it ends
                    // the load here, while the other steps would just skip their inserts and move
                    // on.
                    for (OperatorData operatorData : response.body().getList()) {
                        SplashActivity.this.database.insertOperator(operatorData);
                    }
                    // Step two; the operators list is fully inserted before news is requested.
                    SplashActivity.this.loadNews();
                    return;
                }
                if (response.code() != 401) {
                    SplashActivity.this.showError(new HttpException(response));
                    return;
                }
                        // Storing the token and calling loadOperators again restarts this step. A
                        // token response with no body ends the load as well.
                        tokenCall.enqueue(new Callback<TokenData>() {
                    @Override
                    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                        if (response.body() != null) {
                            // The new token is stored before loadOperators runs again, and
                            // loadOperators reads the token back from AppPreferences at its start.
                            AppPreferences.getInstance(SplashActivity.this).setToken(response.body().getToken());
                            // Each 401 answer to the operators request leads through this login
                            // once more before the next attempt.
                            SplashActivity.this.loadOperators();
                        } else {
                            SplashActivity.this.showError(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenData> call, Throwable t) {
                        SplashActivity.this.showError(t);
                    }
                });
            }

            @Override
            public void onFailure(Call<OperatorDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Seventeenth step, after loadStocks; it stores FAQ items and then requests the database
     * version list.
     */
    private void loadFaqs() {
        this.api.getFaqs(this.authToken).enqueue(new Callback<FaqDataList>() {
            @Override
            public void onResponse(Call<FaqDataList> call, Response<FaqDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (FaqData faqData : response.body().getList()) {
                            SplashActivity.this.database.insertFaq(faqData);
                        }
                    }
                    SplashActivity.this.loadDatabaseVersions();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<FaqDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Third step, after news; menu items go through insertMenu before the USSD request is sent.
     */
    private void loadMenus() {
        this.api.getMenus(this.authToken).enqueue(new Callback<MenuDataList>() {
            @Override
            public void onResponse(Call<MenuDataList> call, Response<MenuDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (MenuItem menuItem : response.body().getList()) {
                            SplashActivity.this.database.insertMenu(menuItem);
                        }
                    }
                    // USSD data is requested only after menus are in the store.
                    SplashActivity.this.loadUssds();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<MenuDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Sixth step, after tariffs; network categories are inserted before the networks themselves
     * are requested in loadNetworks.
     */
    private void loadNetworkCategories() {
        this.api.getNetworkCategories(this.authToken).enqueue(new Callback<NetworkCategoryList>() {
            @Override
            public void onResponse(Call<NetworkCategoryList> call, Response<NetworkCategoryList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServiceData serviceData : response.body().getList()) {
                            SplashActivity.this.database.insertNetworkCategory(serviceData);
                        }
                    }
                    SplashActivity.this.loadNetworks();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<NetworkCategoryList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Seventh step; it stores NetworkPagerData items and then moves to the pager service
     * categories.
     */
    private void loadNetworks() {
        this.api.getNetworks(this.authToken).enqueue(new Callback<NetworkList>() {
            @Override
            public void onResponse(Call<NetworkList> call, Response<NetworkList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (NetworkPagerData networkPagerData : response.body().getList()) {
                            SplashActivity.this.database.insertNetwork(networkPagerData);
                        }
                    }
                    SplashActivity.this.loadServiceCategoriesForPager();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<NetworkList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Second step, entered from the operators callback with the token that request used.
     */
    private void loadNews() {
        this.api.getNews(this.authToken).enqueue(new Callback<NewsDataList>() {
            @Override
            public void onResponse(Call<NewsDataList> call, Response<NewsDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Prints the item count to standard output; for example, an empty list
                        // prints 0, and then no news rows are inserted before menus load.
                        System.out.println(response.body().getList().size());
                        for (NewsData newsData : response.body().getList()) {
                            SplashActivity.this.database.insertNews(newsData);
                        }
                    }
                    SplashActivity.this.loadMenus();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<NewsDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Eighth step; ServiceData items from this endpoint go through insertServiceCategory, a
     * different table method from the other two service-category steps.
     */
    private void loadServiceCategoriesForPager() {
        api.getServiceCategoriesForPager(this.authToken).enqueue(new Callback<ServiceCategoryList>() {
            @Override
            public void onResponse(Call<ServiceCategoryList> call, Response<ServiceCategoryList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServiceData serviceData : response.body().getList()) {
                            SplashActivity.this.database.insertServiceCategory(serviceData);
                        }
                    }
                    SplashActivity.this.loadServicePagers();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceCategoryList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Ninth step; it stores pager services with insertService before contacts are requested.
     */
    private void loadServicePagers() {
        api.getServicePagers(this.authToken).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServicePagerData servicePagerData : response.body().getList()) {
                            SplashActivity.this.database.insertService(servicePagerData);
                        }
                    }
                    SplashActivity.this.loadContacts();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Fourteenth step. It calls getSms and stores each item with insertSms, then requests tariff
     * categories.
     */
    private void loadTarifServices() {
        this.api.getSms(this.authToken).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServicePagerData servicePagerData : response.body().getList()) {
                            SplashActivity.this.database.insertSms(servicePagerData);
                        }
                    }
                    SplashActivity.this.loadTarifCategories();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Thirteenth step; its ServiceData items go through insertSmsCategory before loadTarifServices
     * fetches the items stored with insertSms.
     */
    private void loadServiceCategoriesForSub() {
        api.getServiceCategoriesForSub(this.authToken).enqueue(new Callback<ServiceCategoryList>() {
            @Override
            public void onResponse(Call<ServiceCategoryList> call, Response<ServiceCategoryList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (ServiceData smsCategoryData : response.body().getList()) {
                            SplashActivity.this.database.insertSmsCategory(smsCategoryData);
                        }
                    }
                    SplashActivity.this.loadTarifServices();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ServiceCategoryList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Sixteenth step, after tariff categories; stocks are stored and then FAQs are requested.
     */
    private void loadStocks() {
        this.api.getStocks(this.authToken).enqueue(new Callback<StockDataList>() {
            @Override
            public void onResponse(Call<StockDataList> call, Response<StockDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (StockData stockData : response.body().getList()) {
                            SplashActivity.this.database.insertStock(stockData);
                        }
                    }
                    SplashActivity.this.loadFaqs();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<StockDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Fifth step, after USSD data; tariffs are stored through insertTarif before network
     * categories load.
     */
    private void loadTarifs() {
        this.api.getTarifs(this.authToken).enqueue(new Callback<TarifList>() {
            @Override
            public void onResponse(Call<TarifList> call, Response<TarifList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (TarifData tarifData : response.body().getList()) {
                            SplashActivity.this.database.insertTarif(tarifData);
                        }
                    }
                    SplashActivity.this.loadNetworkCategories();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<TarifList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Fifteenth step; it stores TarifCategory items and continues with stocks.
     */
    private void loadTarifCategories() {
        this.api.getTarifCategories(this.authToken).enqueue(new Callback<TarifCategoryList>() {
            @Override
            public void onResponse(Call<TarifCategoryList> call, Response<TarifCategoryList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (TarifCategory tarifCategory : response.body().getList()) {
                            SplashActivity.this.database.insertTarifCategory(tarifCategory);
                        }
                    }
                    SplashActivity.this.loadStocks();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<TarifCategoryList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Fourth step; USSD entries are inserted and then tariffs are requested.
     */
    private void loadUssds() {
        this.api.getUssds(this.authToken).enqueue(new Callback<UssdDataList>() {
            @Override
            public void onResponse(Call<UssdDataList> call, Response<UssdDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (UssdData ussdData : response.body().getList()) {
                            SplashActivity.this.database.insertUssd(ussdData);
                        }
                    }
                    SplashActivity.this.loadTarifs();
                } else {
                    SplashActivity.this.showError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<UssdDataList> call, Throwable t) {
                SplashActivity.this.showError(t);
            }
        });
    }

    /**
     * Used only in onCreate, together with isDataLoaded. Any non-null network info counts as
     * available, without checking that it is connected or that it reaches the server.
     */
    private boolean isNetworkAvailable() {
        // A null result means the device has no default network.
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    private void openNextScreen() {
        // Users with the "app1_2" flag set go to SignActivity; without it they go to the intro
        // pages first.
        startActivity(isOnboardingDone() ? new Intent(this, SignActivity.class) : new Intent(this, IntroductionActivity.class));
        // Finishing removes the splash screen from the back stack, so Back on the next screen does
        // not return here.
        finish();
    }

    /**
     * Sets data_2, which later lets onCreate pass its offline check, and the AppPreferences
     * data-API flag, which sends later launches down the timer path instead of reloading. Both are
     * written before the next screen opens.
     */
    private void onDataLoaded() {
        setDataLoaded(true);
        AppPreferences.getInstance(this).setDataApiEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        openNextScreen();
    }

    private boolean isOnboardingDone() {
        // All of these flags live in the same preferences file.
        return getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).getBoolean("app1_2", false);
    }

    /**
     * True only after a full load has completed once; onCreate uses it to let the app start
     * without a network.
     */
    private boolean isDataLoaded() {
        return getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).getBoolean("data_2", false);
    }

    /**
     * Only ever called with true, from onDataLoaded.
     */
    private void setDataLoaded(boolean flag) {
        SharedPreferences.Editor editor = getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).edit();
        editor.putBoolean("data_2", flag);
        // commit writes synchronously, so the flag is stored before openNextScreen runs.
        editor.commit();
    }

    /**
     * Builds a Locale from the stored language code, makes it the process default and writes it
     * into this activity's resource configuration. Strings resolved through these resources after
     * the call then use that language.
     */
    private void applyLanguage() {
        Locale locale = new Locale(AppPreferences.getInstance(this).getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    // Deletes the old database file and its journal
    private void deleteOldDatabase(){
        try{
            // Fixed absolute paths of the database file and its journal inside the app's data
            // directory.
            File dbFile = new File( "/data/data/uz.pdp.ussdnew/databases/ussd_2.db" );
            File dbJournalFile = new File( "/data/data/uz.pdp.ussdnew/databases/ussd_2.db-journal" );

            dbFile.delete();
            dbJournalFile.delete();
            // If a plain delete leaves the file in place, the canonical path is tried next, then
            // Context.deleteFile with the bare name, which acts on the app's private files
            // directory.
            if ( dbFile.exists() ) {
                dbFile.getCanonicalFile().delete();
                if ( dbFile.exists() ) {
                    getApplicationContext().deleteFile( dbFile.getName() );
                }
            }
            if ( dbJournalFile.exists() ) {
                dbJournalFile.getCanonicalFile().delete();
                if ( dbJournalFile.exists() ) {
                    getApplicationContext().deleteFile( dbJournalFile.getName() );
                }
            }
        }catch ( Exception e ){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        applyLanguage();
        this.progressBar = findViewById(R.id.progress);
        // Both database and api must be set before any branch below, since every load step uses
        // them.
        this.database = DatabaseManager.peekInstance();
        this.api = RetrofitClient.getClient().create(ApiService.class);
        // First-launch case with no network: nothing has been stored yet, so the activity closes
        // with a long toast. Once data_2 is set, this check passes even offline.
        if (!isNetworkAvailable() && !isDataLoaded()) {
            Toast.makeText(this, "Ma'lumotlarni yuklash uchun internetni yoqing!", Toast.LENGTH_LONG).show();
            finish();
        } else if (AppPreferences.getInstance(this).isDataApiEnabled()) {
            new CountDownTimer(2000, 1000) {
                 @Override
                 public void onTick(long millisUntilFinished) {
                 }

                @Override
                public void onFinish() {
                      SplashActivity.this.openNextScreen();
                }
             }.start();
        } else {
            // Runs whenever the data-API flag is unset, including after an earlier load that was
            // cut short, since only onDataLoaded sets that flag. The old file is removed before
            // the first request is sent.
            deleteOldDatabase();
            loadOperators();
        }
    }
}
