package app.network;

import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;

import java.io.IOException;

public final class BridgeInterceptor implements Interceptor {

    public final OkHttpClient client;

    public BridgeInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only works with RealInterceptorChain; any other chain throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request userRequest = realChain.request();

        // The connection is opened through the stream allocation before the request proceeds down
        // the chain.
        StreamAllocation streamAllocation = realChain.streamAllocation();
        // Requests other than GET open the connection with the extra checks enabled
        return realChain.proceed(userRequest, streamAllocation, streamAllocation.newStream(client, chain, !userRequest.method().equals("GET")), streamAllocation.connection());
    }
}
