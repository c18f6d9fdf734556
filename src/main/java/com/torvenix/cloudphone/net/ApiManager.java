/*
 * Holds one OkHttpClient, which adds the token header and uses 20-second timeouts, and one
 * Retrofit built on it. Because the rebuild happens inside retrofit(), services created after a
 * URL change use the new host, while services created earlier keep the old one.
 */
package com.torvenix.cloudphone.net;

import com.torvenix.cloudphone.api.UserApi;
import com.torvenix.cloudphone.api.VersionApi;
import com.torvenix.cloudphone.globals.AppState;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over AppState.API_BASE_URL, rebuilt whenever that URL changes; hands out the user,
 * backend and version services.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    /**
     * Built once and shared by every Retrofit rebuild, so the interceptor, TLS setup and timeouts
     * survive base URL changes.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new RequestInterceptor())
            .sslSocketFactory(SslConfig.getSslSocketFactory(), new SslConfig())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private Retrofit retrofit;

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent callers cannot build two Retrofit instances for one URL change.
     */
    synchronized Retrofit retrofit() {
        String baseUrl = AppState.API_BASE_URL;
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public UserApi getUserApi() {
        // Each getter returns a new proxy, bound to whichever Retrofit is current at that moment.
        return retrofit().create(UserApi.class);
    }

    public UserApi getBackendApi() {
        return retrofit().create(UserApi.class);
    }

    public VersionApi getGatewayApi() {
        return retrofit().create(VersionApi.class);
    }
}
