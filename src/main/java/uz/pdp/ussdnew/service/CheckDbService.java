/*
 * Brings the local database in line with the server in one WorkManager run. It asks for the change
 * notifications newer than the locally stored version, turns each one into an insert, update or
 * delete of one row, and afterwards stores the server's current version. Every request goes
 * through a proxied ApiService whose TrackedCall wrappers count open requests in the shared
 * pending and failed fields. doWork blocks on that count after each phase, so the version step
 * starts only once all changes are handled. The fetch and insert methods, and the helper callback
 * classes in this package, log in again on a 401 and repeat their request, reading the worker's
 * apiService, database, credentials and context fields. The notification builders use the channel
 * that doWork creates on Android O and later.
 */
package uz.pdp.ussdnew.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import network.RetrofitClient;
import network.ApiService;

import app.database.DatabaseManager;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

import app.settings.AppPreferences;

import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.StockData;
import uz.pdp.ussdnew.models.TarifCategory;
import uz.pdp.ussdnew.models.ContactData;
import uz.pdp.ussdnew.models.DatabaseVersion;
import uz.pdp.ussdnew.models.api.MenuItem;
import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.NewsData;
import uz.pdp.ussdnew.models.Notification;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.TarifData;
import uz.pdp.ussdnew.models.UssdData;
import uz.pdp.ussdnew.models.api.NotificationList;
import uz.pdp.ussdnew.models.api.TokenData;
import uz.pdp.ussdnew.models.api.UserModel;

/**
 * WorkManager creates a new worker for each run, so pending and failed start at zero and false
 * every run and are never reset within it.
 */
public class CheckDbService extends Worker {
    /**
     * Assigned at the start of doWork to the counting proxy from tracked. The helper callback
     * classes call it as service.apiService, so their logins and repeated requests are counted
     * too.
     */
    ApiService apiService;
    /**
     * Assigned in doWork. Every insert, update and delete of a row is written through it, and the
     * helper callbacks use it as service.database.
     */
    DatabaseManager database;
    /**
     * Login credentials sent on every re-login after a 401, both by the methods here and by the
     * helper callbacks, which read userName and userPassword directly.
     */
    String userName="user";
    String userPassword="1";
    int notificationId = 505;
    /**
     * Created only in doWork, and only on Android O and later; on older versions it stays null and
     * no channel exists.
     */
    private NotificationChannel notificationChannel;
    /**
     * Used for the channel created in doWork and by both notification builders on O and later, so
     * the notifications they build land in that channel.
     */
    private String channelId="all";
    /**
     * Stays 0 below Android O, where it is not used. doWork sets it to IMPORTANCE_HIGH right
     * before creating the channel.
     */
    private int channelImportance=0;
    /**
     * Static, so every worker instance gives the channel the same display name.
     */
    static CharSequence channelName="Uzmobile";
    /**
     * Looked up in doWork; it is null until doWork has run.
     */
    NotificationManager notificationManager;

    /**
     * Kept because the helper callback classes reach AppPreferences through service.context, and
     * every request reads its bearer token from there.
     */
    Context context;
    /**
     * Requests of this run not yet answered and handled, and whether one of them failed. doWork
     * waits for them, so the version moves on only once every change is applied.
     */
    private int pending;
    /**
     * Once settle sets it, it stays true for the rest of the run; a later successful request does
     * not clear it, and awaitRequests returns its negation.
     */
    private boolean failed;

    /**
     * Only stores the context. apiService, database and notificationManager are set later in
     * doWork, so no fetch, insert or delete method may run before doWork has started.
     */
    public CheckDbService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Like every delete helper below, this acts on the local database at once and sends no
     * request. Deletes are therefore not counted in pending and cannot fail the run through
     * settle. A non-numeric id throws NumberFormatException from Integer.valueOf inside the
     * response callback that dispatched it.
     */
    private void deleteAksiya(String id) {
        database.deleteStock(Integer.valueOf(id));
    }

    private void deleteContact(String id) {
        database.deleteContact(Integer.valueOf(id));
    }

    private void deleteDaqiqa(String id) {
        database.deleteDaqiqa(Integer.valueOf(id));
    }

    private void deleteDaqiqaCategory(String id) {
        database.deleteDaqiqaCategory(Integer.valueOf(id));
    }

    private void deleteFaq(String id) {
        database.deleteFaq(Integer.valueOf(id));
    }

    private void deleteNetwork(String id) {
        database.deleteNetwork(Integer.valueOf(id));
    }

    private void deleteNetworkCategory(String id) {
        database.deleteNetworkCategory(Integer.valueOf(id));
    }

    private void deleteNews(String id) {
        database.deleteNews(Integer.valueOf(id));
    }

    private void deleteService(String id) {
        database.deleteService(Integer.valueOf(id));
    }

    private void deleteServiceCategory(String id) {
        database.deleteServiceCategory(Integer.valueOf(id));
    }

    private void deleteSms(String id) {
        database.deleteSms(Integer.valueOf(id));
    }

    private void deleteSmsCategory(String id) {
        database.deleteSmsCategory(Integer.valueOf(id));
    }

    private void deleteTarif(String id) {
        database.deleteTarif(Integer.valueOf(id));
    }

    private void deleteTarifCategory(String id) {
        database.deleteTarifCategory(Integer.valueOf(id));
    }

    private void deleteUssd(String id) {
        database.deleteUssd(Integer.valueOf(id));
    }

    /**
     * Maps one change notification to one action. Inserts and updates only start a request and
     * write when it is answered, while deletes write immediately. Within one batch, a delete can
     * therefore take effect before an earlier insert or update of the same table has been
     * answered. The tableId arrives as a string and is parsed again by each action.
     */
    private void dispatchChange(String type, String tableId, String tableName) {
        System.out.println("1111");
        System.out.println(type);
        System.out.println(tableId);
        System.out.println(tableName);

        // Switching on a null tableName throws NullPointerException. An unknown name, or an unknown
        // type for a known name, is ignored with no effect.
        switch (tableName) {
            // Contact is the only table whose update method is named updateContact. Its insert and
            // update both request the same row through getContact and differ only in the database
            // call.
            case "contact":
                if (type.equals("insert")) {
                    insertContact(tableId);
                } else if (type.equals("update")) {
                    updateContact(tableId);
                } else if (type.equals("delete")) {
                    deleteContact(tableId);
                }
                break;
            case "daqiqaCategory":
                if (type.equals("insert")) {
                    insertDaqiqaCategory(tableId);
                } else if (type.equals("update")) {
                    fetchDaqiqaCategory(tableId);
                } else if (type.equals("delete")) {
                    deleteDaqiqaCategory(tableId);
                }
                break;
            // Both faq actions hand the response to named callback classes instead of an anonymous
            // Callback. Their login retries are still counted, because those classes go through
            // service.apiService.
            case "faq":
                if (type.equals("insert")) {
                    insertFaq(tableId);
                } else if (type.equals("update")) {
                    fetchFaq(tableId);
                } else if (type.equals("delete")) {
                    deleteFaq(tableId);
                }
                break;
            // Operator changes are applied only as updates. Insert and delete notifications for
            // this table fall through to break and change nothing.
            case "operator":
                if (type.equals("update")) {
                    fetchOperator(tableId);
                }
                break;
            case "serviceCategory":
                if (type.equals("insert")) {
                    insertServiceCategory(tableId);
                } else if (type.equals("update")) {
                    fetchServiceCategory(tableId);
                } else if (type.equals("delete")) {
                    deleteServiceCategory(tableId);
                }
                break;
            case "smsCategory":
                if (type.equals("insert")) {
                    insertSmsCategory(tableId);
                } else if (type.equals("update")) {
                    fetchSmsCategory(tableId);
                } else if (type.equals("delete")) {
                    deleteSmsCategory(tableId);
                }
                break;
            case "sms":
                if (type.equals("insert")) {
                    insertSms(tableId);
                } else if (type.equals("update")) {
                    fetchSms(tableId);
                } else if (type.equals("delete")) {
                    deleteSms(tableId);
                }
                break;
            // The news insert additionally runs NewsCallback, while the news update only rewrites
            // the row.
            case "news":
                if (type.equals("insert")) {
                    insertNews(tableId);
                } else if (type.equals("update")) {
                    fetchNews(tableId);
                } else if (type.equals("delete")) {
                    deleteNews(tableId);
                }
                break;
            case "service":
                if (type.equals("insert")) {
                    insertService(tableId);
                } else if (type.equals("update")) {
                    fetchService(tableId);
                } else if (type.equals("delete")) {
                    deleteService(tableId);
                }
                break;
            // Both network actions use named callback classes. After a login,
            // TokenRetryNetworkPagerCallback repeats the insert and TokenRetryCallback repeats
            // fetchNetwork.
            case "network":
                if (type.equals("insert")) {
                    insertNetwork(tableId);
                } else if (type.equals("update")) {
                    fetchNetwork(tableId);
                } else if (type.equals("delete")) {
                    deleteNetwork(tableId);
                }
                break;
            // Like operator, menu rows are only ever updated here.
            case "menu":
                if (type.equals("update")) {
                    fetchMenu(tableId);
                }
                break;
            case "tarif":
                if (type.equals("insert")) {
                    insertTarif(tableId);
                } else if (type.equals("update")) {
                    fetchTarif(tableId);
                } else if (type.equals("delete")) {
                    deleteTarif(tableId);
                }
                break;
            case "tarifCategory":
                if (type.equals("insert")) {
                    insertTarifCategory(tableId);
                } else if (type.equals("update")) {
                    fetchTarifCategory(tableId);
                } else if (type.equals("delete")) {
                    deleteTarifCategory(tableId);
                }
                break;
            case "ussd":
                if (type.equals("insert")) {
                    insertUssd(tableId);
                } else if (type.equals("update")) {
                    fetchUssd(tableId);
                } else if (type.equals("delete")) {
                    deleteUssd(tableId);
                }
                break;
            case "daqiqa":
                if (type.equals("insert")) {
                    insertDaqiqa(tableId);
                } else if (type.equals("update")) {
                    fetchDaqiqa(tableId);
                } else if (type.equals("delete")) {
                    deleteDaqiqa(tableId);
                }
                break;
            case "networkCategory":
                if (type.equals("insert")) {
                    insertNetworkCategory(tableId);
                } else if (type.equals("update")) {
                    fetchNetworkCategory(tableId);
                } else if (type.equals("delete")) {
                    deleteNetworkCategory(tableId);
                }
                break;
            // Aksiya rows are written through the database's stock methods: insertStock,
            // updateStock and deleteStock.
            case "aksiya":
                if (type.equals("insert")) {
                    insertAksiya(tableId);
                } else if (type.equals("update")) {
                    fetchAksiya(tableId);
                } else if (type.equals("delete")) {
                    deleteAksiya(tableId);
                }
                break;
        }
    }

    /**
     * Pattern shared by every fetch and insert method. The request is sent with the stored token.
     * When response.body() is non-null, the result is saved. On a rejected token (401) the method
     * logs in, stores the new token and calls itself again with the same id.
     */
    final void fetchAksiya(String id) {
        // Integer.valueOf runs before the request is built, so a non-numeric id throws
        // NumberFormatException and nothing is sent or counted.
        apiService.getAksiya( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<StockData>() {
            // A transport failure writes nothing here. The TrackedCall wrapper counts it as a
            // failure, so doWork returns retry and the next run asks again for the same changes
            // from the unchanged stored version.
            @Override
            public void onFailure(Call<StockData> call, Throwable e) {}

            @Override
            public void onResponse(Call<StockData> call, Response<StockData> response) {
                // Only a body counts as a result. Any other answer except 401 writes nothing. A
                // 404, for example, is handled as final, so the row stays unwritten while the run
                // can still succeed. A 500 marks the run failed through settle.
                if (response.body() != null) {
                   database.updateStock(response.body());
                } else if (response.code() == 401) {
                    // The login is enqueued inside this callback, which TrackedCall runs before
                    // settling the current request, so pending never drops to zero between the
                    // two. Trace: pending is 1 while getAksiya is open, 2 once the login is
                    // enqueued, then 1 after getAksiya settles.
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            // This only reads the message and discards it: a failed login ends
                            // the retry chain, and doWork has the run retried.
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            // A login answered without a body ends the chain with nothing stored.
                            // TrackedCall counts that as a failure only if the status is 500 or
                            // above.
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                // The retry reads the newly stored token from AppPreferences, because
                                // the method fetches it again at the start.
                                fetchAksiya(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The update path for daqiqa saves through updateDaqiqa, the insert path through insertDaqiqa.
     */
    final void fetchDaqiqa(String id) {
        // Daqiqa, service and sms rows all arrive as ServicePagerData and differ only in the
        // request and the database method.
        apiService.getDaqiqa( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}

            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                  database.updateDaqiqa(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchDaqiqa(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Category rows of daqiqa, network, service and sms all arrive as ServiceData, and each is
     * written through its own category method.
     */
    final void fetchDaqiqaCategory(String id) {
        apiService.getDaqiqaCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}

            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                   database.updateDaqiqaCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchDaqiqaCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses named callback classes in place of an anonymous one. On a rejected token,
     * FaqUpdateCallback logs in and repeats the request itself.
     */
    private void fetchFaq(String id) {
        // The request is made on the tracked apiService, and the named callbacks reuse it for
        // their login and repeated getFaq. The whole chain is therefore counted before doWork
        // moves on.
        apiService.getFaq( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new FaqUpdateCallback(this, id));
    }

    final void fetchMenu(String id) {
        // Menu rows have no insert or delete path; this method is reached only for update
        // notifications and writes with updateMenu.
        apiService.getMenu( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<MenuItem>() {
            @Override
            public void onFailure(Call<MenuItem> call, Throwable e) {}
            @Override
            public void onResponse(Call<MenuItem> call, Response<MenuItem> response) {
                if (response.body() != null) {
                    database.updateMenu(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchMenu(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchNetwork(String id) {
        // Results go to NetworkPagerCallback. After a login, TokenRetryCallback calls this method
        // again with that callback's key, and the new token is read at this line.
        apiService.getNetwork( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new NetworkPagerCallback(this, id));
    }

    final void fetchNetworkCategory(String id) {
        // Network categories use the ServiceData model, like every other category table except
        // tarif.
        apiService.getNetworkCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                    database.updateNetworkCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchNetworkCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchNews(String id) {
        // Writes the row with updateNews only; the insert path is the one that runs NewsCallback.
        apiService.getNews( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<NewsData>() {
            @Override
            public void onFailure(Call<NewsData> call, Throwable e) {}
            @Override
            public void onResponse(Call<NewsData> call, Response<NewsData> response) {
                if (response.body() != null) {
                    database.updateNews(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchNews(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchOperator(String id) {
        // Operator rows are only ever updated, matching the single update case in dispatchChange.
        apiService.getOperator( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<OperatorData>() {
            @Override
            public void onFailure(Call<OperatorData> call, Throwable e) {}
            @Override
            public void onResponse(Call<OperatorData> call, Response<OperatorData> response) {
                if (response.body() != null) {
                  database.updateOperator(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchOperator(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchService(String id) {
        // Service rows use ServicePagerData. The update writes with updateService, and a login
        // retry re-enters this method, so it still ends in updateService.
        apiService.getService( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                 database.updateService(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchService(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchServiceCategory(String id) {
        // Same shape as the other category updates: ServiceData in, updateServiceCategory on a
        // body, login and repeat on a 401.
        apiService.getServiceCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                    database.updateServiceCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchServiceCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchSms(String id) {
        // Sms rows share the ServicePagerData model with daqiqa and service rows.
        apiService.getSms( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                   database.updateSms(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchSms(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchSmsCategory(String id) {
        // The update counterpart of insertSmsCategory; only the database call differs.
        apiService.getSmsCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}

            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                  database.updateSmsCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchSmsCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchTarif(String id) {
        // Tarif rows have their own TarifData model.
        apiService.getTarif( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<TarifData>() {
            @Override
            public void onFailure(Call<TarifData> call, Throwable e) {}
            @Override
            public void onResponse(Call<TarifData> call, Response<TarifData> response) {
                if (response.body() != null) {
                 database.updateTarif(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchTarif(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchTarifCategory(String id) {
        // The tarif category is the only category table with its own model, TarifCategory, rather
        // than ServiceData.
        apiService.getTarifCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<TarifCategory>() {
            @Override
            public void onFailure(Call<TarifCategory> call, Throwable e) {}
            @Override
            public void onResponse(Call<TarifCategory> call, Response<TarifCategory> response) {
                if (response.body() != null) {
                    database.updateTarifCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchTarifCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void fetchUssd(String id) {
        // Ussd rows use UssdData. A retry after login re-enters this method with the same id.
        apiService.getUssd( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<UssdData>() {
            @Override
            public void onFailure(Call<UssdData> call, Throwable e) {}
            @Override
            public void onResponse(Call<UssdData> call, Response<UssdData> response) {
                if (response.body() != null) {
                    database.updateUssd(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                fetchUssd(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Identical to fetchAksiya, except that the aksiya is stored with insertStock, not updateStock.
     */
    final void insertAksiya(String id) {
        apiService.getAksiya( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<StockData>() {
            @Override
            public void onFailure(Call<StockData> call, Throwable e) {}

            @Override
            public void onResponse(Call<StockData> call, Response<StockData> response) {
                if (response.body() != null) {
                    database.insertStock(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertAksiya(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Identical to updateContact, except that the result is stored through insertContact.
     */
    final void insertContact(String id) {
        apiService.getContact( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ContactData>() {
            @Override
            public void onFailure(Call<ContactData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ContactData> call, Response<ContactData> response) {
                if (response.body() != null) {
                   database.insertContact(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }
                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertContact(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertDaqiqa(String id) {
        // Same request as fetchDaqiqa. A retry after login re-enters insertDaqiqa, not
        // fetchDaqiqa, so the row is still written with insertDaqiqa.
        apiService.getDaqiqa( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                    database.insertDaqiqa(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertDaqiqa(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertDaqiqaCategory(String id) {
        // Insert counterpart of fetchDaqiqaCategory; its retry re-enters this method, so the
        // result is always written with insertDaqiqaCategory.
        apiService.getDaqiqaCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                   database.insertDaqiqaCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertDaqiqaCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    private void insertFaq(String id) {
        // FaqRetryCallback stores the result with insertFaq. After a login, TokenRetryFaqCallback
        // sends getFaq again itself rather than calling this method, and attaches a new
        // FaqRetryCallback.
        apiService.getFaq( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new FaqRetryCallback(this, id));
    }

    /**
     * On a rejected token, NetworkPagerRetryCallback logs in and then calls this method again
     * through TokenRetryNetworkPagerCallback.
     */
    final void insertNetwork(String id) {
        apiService.getNetwork( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new NetworkPagerRetryCallback(this, id));
    }

    final void insertNetworkCategory(String id) {
        // Insert counterpart of fetchNetworkCategory, writing with insertNetworkCategory.
        apiService.getNetworkCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                  database.insertNetworkCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertNetworkCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the response to NewsCallback, which inserts the news and posts its notification.
     */
    final void insertNews(String id) {
        apiService.getNews( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<NewsData>() {
            @Override
            public void onFailure(Call<NewsData> call, Throwable e) {}
            @Override
            public void onResponse(Call<NewsData> call, Response<NewsData> response) {
                if (response.body() != null) {
                   // NewsCallback is built and called synchronously inside this callback, so
                   // everything it does runs before TrackedCall settles this getNews request.
                   new NewsCallback(CheckDbService.this, id).onResponse(call, response);
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertNews(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertService(String id) {

        // Insert counterpart of fetchService; a retry re-enters this method and keeps the
        // insertService path.
        apiService.getService( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                    database.insertService(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertService(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertServiceCategory(String id) {
        // Insert counterpart of fetchServiceCategory.
        apiService.getServiceCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                 database.insertServiceCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertServiceCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertSms(String id) {
        // Insert counterpart of fetchSms, writing with insertSms.
        apiService.getSms( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServicePagerData>() {
            @Override
            public void onFailure(Call<ServicePagerData> call, Throwable e) {}
            @Override
            public void onResponse(Call<ServicePagerData> call, Response<ServicePagerData> response) {
                if (response.body() != null) {
                   database.insertSms(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertSms(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertSmsCategory(String id) {
        // Insert counterpart of fetchSmsCategory.
        apiService.getSmsCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ServiceData>() {
            @Override
            public void onFailure(Call<ServiceData> call, Throwable e) {}

            @Override
            public void onResponse(Call<ServiceData> call, Response<ServiceData> response) {
                if (response.body() != null) {
                   database.insertSmsCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertSmsCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertTarif(String id) {
        // Insert counterpart of fetchTarif, writing with insertTarif.
        apiService.getTarif( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<TarifData>() {
            @Override
            public void onFailure(Call<TarifData> call, Throwable e) {}
            @Override
            public void onResponse(Call<TarifData> call, Response<TarifData> response) {
                if (response.body() != null) {
                   database.insertTarif(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertTarif(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertTarifCategory(String id) {
        // Insert counterpart of fetchTarifCategory, using the TarifCategory model.
        apiService.getTarifCategory( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<TarifCategory>() {
            @Override
            public void onFailure(Call<TarifCategory> call, Throwable e) {}
            @Override
            public void onResponse(Call<TarifCategory> call, Response<TarifCategory> response) {
                if (response.body() != null) {
                 database.insertTarifCategory(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertTarifCategory(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void insertUssd(String id) {
        // Insert counterpart of fetchUssd, writing with insertUssd.
        apiService.getUssd( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<UssdData>() {
            @Override
            public void onFailure(Call<UssdData> call, Throwable e) {}

            @Override
            public void onResponse(Call<UssdData> call, Response<UssdData> response) {
                if (response.body() != null) {
                   database.insertUssd(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                insertUssd(id);
                            }
                        }
                    });
                }
            }
        });
    }

    final void updateContact(String id) {
        // Update path for contact. It shares getContact with insertContact, and a retry re-enters
        // this method, so the result is written with updateContact.
        apiService.getContact( AppPreferences.getInstance(context).getBearerToken(),Integer.valueOf(id)).enqueue(new Callback<ContactData>() {
            @Override
            public void onFailure(Call<ContactData> call, Throwable e) {}

            @Override
            public void onResponse(Call<ContactData> call, Response<ContactData> response) {
                if (response.body() != null) {
                   database.updateContact(response.body());
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                updateContact(id);
                            }
                        }
                    });
                }
            }
        });
    }

    private void syncDatabaseVersions() {
        // Runs only after the change phase has settled, so the new version is stored only once the
        // requests that write its rows have been handled.
        apiService.getDatabaseVersions( AppPreferences.getInstance(context).getBearerToken()).enqueue(new Callback<List<DatabaseVersion>>() {
            @Override
            public void onFailure(Call<List<DatabaseVersion>> call, Throwable e) {}
            @Override
            public void onResponse(Call<List<DatabaseVersion>> call, Response<List<DatabaseVersion>> response) {
                if (response.body() != null) {
                   // Only the first entry of the list is stored. An empty list writes nothing yet
                   // is still a successful answer, so doWork returns success with the old version
                   // kept, and the next run asks for the same changes again.
                   if(response.body().size()>0){
                       database.updateDatabaseVersion(response.body().get(0));
                   }
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }

                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                syncDatabaseVersions();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Asks the server for the changes after the locally stored version, and applies them.
     */
    private void syncNotifications() {
        // The version is read when the request is built, and read again on each retry after a
        // login. getNotifications takes it before the token.
        Integer version = database.getDatabaseVersion().getVersion();
        apiService.getNotifications( version,AppPreferences.getInstance(context).getBearerToken()).enqueue(new Callback<NotificationList>() {
            @Override
            public void onFailure(Call<NotificationList> call, Throwable e) {}

            @Override
            public void onResponse(Call<NotificationList> call, Response<NotificationList> response) {
                if (response.body() != null) {
                    // Each notification starts its own asynchronous request. Their responses may
                    // arrive in any order relative to each other.
                    for (Notification notification : response.body().getList()) {
                        // The id is turned into a string for dispatchChange, whose actions parse
                        // it back with Integer.valueOf.
                        dispatchChange(notification.getType(), String.valueOf(notification.getTableId()), notification.getTableName());
                    }
                    // doWork refreshes the version once every change request has been handled.
                } else if (response.code() == 401) {
                    apiService.login(new UserModel(userName, userPassword)).enqueue(new Callback<TokenData>() {
                        @Override
                        public void onFailure(Call<TokenData> call, Throwable e) {
                            e.getLocalizedMessage();
                        }
                        @Override
                        public void onResponse(Call<TokenData> call, Response<TokenData> response) {
                            if (response.body() != null) {
                                AppPreferences.getInstance(context).setToken(response.body().getToken());
                                syncNotifications();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Runs in two phases, changes and then version, each ending in awaitRequests. The result is
     * success only when both phases finish without a counted failure or an interrupt.
     */
    @NonNull
    @Override
    public Result doWork() {
        System.out.println("Service ga kirdi");
        // The proxy must be in place before any request. Only calls made through it are counted,
        // and awaitRequests would otherwise return at once with pending at zero.
        apiService = tracked(RetrofitClient.getClient().create(ApiService.class));
        database= DatabaseManager.peekInstance();
        // Needed for the channel below. The builders do not post anything themselves.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating the same channel id again on later runs
        // is allowed, and Android keeps the importance first set for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelImportance=NotificationManager.IMPORTANCE_HIGH;
            notificationChannel=new NotificationChannel(channelId,channelName,channelImportance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // syncNotifications enqueues its request on this thread, and TrackedCall.enqueue raises
        // pending before returning, so the wait below cannot miss it.
        syncNotifications();
        // The answers are handled on the main thread. The version is refreshed only when every
        // change was applied; a failed request has the work retried later.
        if (!awaitRequests()) {
            // Returning here leaves the stored version as it was, so the next run fetches the same
            // notifications again.
            return Result.retry();
        }
        // Starts only after every change request, including login retries and the requests they
        // repeat, has settled.
        syncDatabaseVersions();
        // The version request and its possible login chain are awaited in the same way. An
        // interrupt during either wait also yields retry.
        return awaitRequests() ? Result.success() : Result.retry();
    }

    /**
     * The API whose calls count as requests of this run.
     */
    @SuppressWarnings("unchecked")
    private ApiService tracked(ApiService api) {
        // Every method called on the returned object is forwarded to api with the same arguments,
        // and its result is cast to a Call and wrapped in a TrackedCall. Each ApiService method
        // therefore has to return a retrofit Call for this proxy to work.
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> new TrackedCall<>((Call<Object>) method.invoke(api, args)));
    }

    /**
     * One request of this run handled. A failed request or a server error (5xx) leaves its change
     * unapplied; a 4xx answer is final, as the callbacks renew a rejected token themselves.
     */
    private synchronized void settle(boolean failure) {
        // A later success does not clear an earlier failure.
        failed |= failure;
        // Worked example: the notification request is open and two changes were just enqueued, so
        // pending is 3. Each settle lowers it, and the third brings it to 0 and wakes doWork. The
        // count reaches 0 only when no request is open, because follow-up requests are enqueued
        // before their parent settles.
        if (--pending == 0) {
            notifyAll();
        }
    }

    /**
     * Waits until every request of this run has been handled, and tells whether all succeeded.
     */
    private synchronized boolean awaitRequests() {
        // Holding the worker's monitor keeps this check in step with settle and
        // TrackedCall.enqueue, which synchronize on the same object.
        try {
            // wait releases the monitor so that settle can run on the callback thread. The loop
            // re-checks pending after every wake-up, including spurious ones.
            while (pending > 0) {
                wait();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and is reported as failure, so doWork returns retry
            // even though requests may still be open.
            return false;
        }
        // Only counted failures show here. A 4xx answer, or a login without a body, counts as
        // success.
        return !failed;
    }

    /**
     * A call that counts as a request of this run from enqueue until its callback has run.
     */
    private class TrackedCall<T> implements Call<T> {
        /**
         * The real Retrofit call; every member except enqueue delegates to it unchanged.
         */
        private final Call<T> call;

        TrackedCall(Call<T> call) {
            this.call = call;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // pending is raised on the caller's thread before the real enqueue, under the same
            // monitor as settle and awaitRequests, so the count is up before any answer can lower
            // it.
            synchronized (CheckDbService.this) {
                pending++;
            }
            // The inner callback runs the caller's callback first and settles afterwards, so
            // requests that the callback enqueues are counted before this one is released.
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    try {
                        callback.onResponse(call, response);
                    } finally {
                        // finally settles even if the callback throws. Only status 500 and above
                        // counts as failure. A 503 fails the run, while 404 and 401 do not; a 401
                        // does not because the callback has already enqueued its login.
                        settle(response.code() >= 500);
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable e) {
                    try {
                        callback.onFailure(call, e);
                    } finally {
                        // A transport error always counts as a failure, whatever the callback did.
                        settle(true);
                    }
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous execution is not counted; only enqueue takes part in the pending count.
            return call.execute();
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // A clone is wrapped again, so enqueueing the clone is counted as well.
            return new TrackedCall<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }
    }

    /**
     * Builds, without posting, a big-picture notification that opens MainActivity with the news
     * extra. On Android O and later it targets channelId, so the channel from doWork must exist
     * when it is posted.
     */
    @SuppressLint("CheckResult")
    final android.app.Notification buildPictureNotification(String title,String text,Bitmap icon){

        // Vibration timings in milliseconds: wait 500, vibrate 500, pause 500, vibrate 500.
        long[] pattern = {500, 500, 500, 500};
        NotificationCompat.Builder mBuilder;
        // Below O the builder has no channel, matching doWork, which creates none there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, channelId);
        }
        else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setVibrate(pattern);
        mBuilder.setDefaults(new android.app.Notification().defaults);
        mBuilder.setLargeIcon(icon);
        // The style stays on the builder and is part of the final build further down.
        mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon)).build();


        mBuilder.setContentTitle(title)
                .setContentText(text);

        // setWhen(0) gives the notification a fixed timestamp of 0 rather than the time it is
        // posted.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(0);

        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("news", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Added to FLAG_ACTIVITY_NEW_TASK, without which it has no effect.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification built here share one
        // PendingIntent, and each build refreshes its extras. Since all of them carry news=true,
        // tapping any of them opens MainActivity the same way.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent resultPending = PendingIntent.getActivity(context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPending);
        android.app.Notification notif= mBuilder.setOngoing(true)
                .build();

        // Assigning flags replaces every flag the builder set, including the ongoing flag from
        // setOngoing. The notification keeps only FLAG_AUTO_CANCEL and is removed when tapped.
        notif.flags = android.app.Notification.FLAG_AUTO_CANCEL;

        return notif;
    }

    /**
     * Same as buildPictureNotification, except that the body uses BigTextStyle with the full text
     * and no large icon is set.
     */
    @SuppressLint("CheckResult")
    final android.app.Notification buildTextNotification( String title,String text){

        long[] pattern = {500, 500, 500, 500};
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, channelId);
        }
        else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setVibrate(pattern);
        mBuilder.setDefaults(new android.app.Notification().defaults);
        // As in the picture variant, the style remains on the builder for the final build.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text)).build();
        mBuilder.setContentTitle(title)
                .setContentText(text);

        mBuilder.setSmallIcon((R.mipmap.ic_launcher))
                .setWhen(0);

        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("news", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Added to FLAG_ACTIVITY_NEW_TASK, as in the picture variant.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Shares request code 0 with the picture variant, so both kinds of notification use the
        // same PendingIntent.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent resultPending = PendingIntent.getActivity(context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPending);
        android.app.Notification notif = mBuilder.setOngoing(true)
                .build();
        // As in the picture variant, this replaces the ongoing flag, leaving only auto-cancel.
        notif.flags = android.app.Notification.FLAG_AUTO_CANCEL;

        return notif;
    }

    /**
     * Scales to exactly the wanted size, ignoring the aspect ratio, and recycles the input, so the
     * caller must not use bitmap afterwards.
     */
    Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Matrix m = new Matrix();

        // Each axis gets its own factor. Going from 400x200 to 100x100 gives 0.25 and 0.5, and
        // both axes end at 100 pixels. A wanted size of 0 yields a zero scale, which
        // Bitmap.createBitmap rejects.
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,false);
        // Frees the input's pixels once the scaled copy exists.
        bitmap.recycle();

        return output;
    }
}
