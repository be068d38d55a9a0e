package app.network;

import chain.RealInterceptorChain;
import http.Client;
import http.Interceptor;
import http.Request;
import http.Response;

import java.io.IOException;

public final class BridgeInterceptor implements Interceptor {

    public final Client client;

    public BridgeInterceptor(Client cookieJar) {
        this.client = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only works with RealInterceptorChain; any other chain throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request userRequest = realChain.request();

        // The connection is opened through the exchange before the request proceeds down the
        // chain.
        Exchange exchange = realChain.exchange();
        // Requests other than GET open the connection with the extra checks enabled
        return realChain.proceed(userRequest, exchange, exchange.connect(chain, !userRequest.method().equals("GET")));
    }
}
