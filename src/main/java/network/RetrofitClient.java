package network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, built on first use.
 */
public class RetrofitClient {

    /**
     * The API's address: this machine, where the API server listens.
     */
    public static final String BASE_URL = "http://localhost:8085/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Built on the first call and reused. Retrofit needs the base URL to end in '/', which
            // paths like api/login resolve against.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
