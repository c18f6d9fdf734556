/*
 * Wraps one OkHttpClient that is configured through HttpClientBuilder. build2 hands the collected
 * settings to the private constructor, which assembles a connection pool, a disk cache, an
 * optional retry interceptor, caller interceptors, TLS and timeouts. Requests go out synchronously
 * through execute, which Gson-parses 200 replies into the given class, or asynchronously through
 * enqueue (via GsonCallback) and enqueueDownload. setGzipEnabled replaces the shared okHttpClient
 * field, so it affects only calls created after it. Helpers build form and multipart bodies for
 * callers.
 */
package com.torvenix.cloudphone.b.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvenix.cloudphone.net.SslConfig;
import com.torvenix.cloudphone.util.HttpDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    private boolean enabled = true;
    private OkHttpClient okHttpClient = null;
    /**
     * Package-private so GsonCallback parses replies with this same Gson instance.
     */
    Gson gson;
    /**
     * multipart/form-data, the type given to every body from buildMultipartBody.
     */
    private MediaType mediaType = MultipartBody.FORM;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private HttpClient() {
    }

    /**
     * Builds a fresh client with all builder defaults; it neither reads nor changes this instance.
     */
    public HttpClient create(Context context) {
        return new HttpClientBuilder(context).build2();
    }

    /**
     * Adds one text part per entry, in the map's iteration order. With a null or empty map no part
     * is added, and OkHttp's MultipartBody.Builder.build throws IllegalStateException for a body
     * with no parts.
     */
    public RequestBody buildMultipartBody(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(mediaType);
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Map entries go through OkHttp's own form encoding. One extra pair, taken as already encoded,
     * is appended only when both encodedName and encodedValue are non-empty. A null or empty map
     * with no encoded pair gives an empty form body.
     */
    public RequestBody buildFormBody(Map<String, String> params, String encodedName, String encodedValue) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.add(key, params.get(key));
            }
        }
        if (TextUtils.isEmpty(encodedName) || TextUtils.isEmpty(encodedValue)) {
        } else {
            builder.addEncoded(encodedName, encodedValue);
        }
        return builder.build();
    }

    /**
     * Every argument comes from HttpClientBuilder.build2. Its defaults are a 5,242,880-byte (5 *
     * 1024 * 1024) cache, a retryCount of 3, retry turned off and 20000 ms timeouts.
     */
    private HttpClient(Context context, int cacheSize, File cacheDir, @CacheStrategy int retryCount,
                      List<Interceptor> netWorkInterceptor, List<Interceptor> interceptors,
                      HostnameVerifier hostnameVerifier,
                      boolean retryOnFailure, long timeOutMillis, boolean forceRefresh) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keeps up to 16 idle connections, each for at most 5 minutes.
        builder.connectionPool(new ConnectionPool(16, 5, TimeUnit.MINUTES));
        this.enabled = forceRefresh;
        gson = new Gson();
        // Without an explicit directory the cache goes in the app's cache directory, so every
        // client built here has a cache, which clearCache relies on.
        if (cacheDir != null) {
            Cache cache = new Cache(cacheDir, cacheSize);
            builder.cache(cache);
        } else {
            builder.cache(new Cache(context.getCacheDir(), cacheSize));
        }

        // With retryOnFailure (false by default) a call that fails is tried up to retryCount more
        // times. Request-body gzip is turned on through setGzipEnabled.
        if (retryOnFailure) {
            builder.addInterceptor(chain -> {
                // With retryCount 3, attempts 0, 1 and 2 swallow an IOException and attempt 3
                // rethrows it; a retryCount of 0 or less means a single try. Only IOException is
                // retried, so other exceptions and error status replies return at once.
                for (int attempt = 0; ; attempt++) {
                    try {
                        return chain.proceed(chain.request());
                    } catch (IOException e) {
                        if (attempt >= retryCount) throw e;
                    }
                }
            });
        }

        if (netWorkInterceptor != null && !netWorkInterceptor.isEmpty()) {
            // Network interceptors run once per network request, after OkHttp's cache and redirect
            // handling, so replies served from cache never reach them.
            builder.networkInterceptors().addAll(netWorkInterceptor);
        }
        // Application interceptors are added after the retry, so each attempt runs them again.
        if (interceptors != null && !interceptors.isEmpty()) {
            builder.interceptors().addAll(interceptors);
        }

        // Only a non-null verifier replaces OkHttp's default hostname check.
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }

        // The second argument, an SslConfig instance, is the X509TrustManager that OkHttp uses
        // with this factory to check server certificates.
        builder.sslSocketFactory(SslConfig.getSslSocketFactory(), new SslConfig());
        // One value, 20000 ms by default, bounds connecting, each read and each write separately.
        builder.connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
    }

    /**
     * Blocks the caller's thread. Only an HTTP 200 reply is parsed; anything else returns null.
     * The finally block closes the response on both paths, after Gson has read the stream.
     */
    private <T extends Class> T executeRequest(Request request, Class<T> type) throws IOException {
        Call call = okHttpClient.newCall(request);
        Response response = call.execute();
        try {
            if (response != null && response.code() == 200) {
                return gson.fromJson(response.body().charStream(), type);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return null;
    }

    public RequestBody toRequestBody(Map<String, String> params) {
        return buildFormBody(params, null, null);
    }

    /**
     * A null callback means the request is never sent. onStart runs on the caller's thread before
     * the call is queued.
     */
    private void enqueueInternal(Request request, ResponseCallback callback) {
        if (callback != null) {
            callback.onStart();
            okHttpClient.newCall(request).enqueue(callback);
        }
    }

    /**
     * Wraps the caller's callback so the reply is turned into a String or a Gson-parsed object
     * before delivery.
     */
    public void enqueue(Request request, ResultCallback callback) {
        enqueueInternal(request, new GsonCallback(this, callback));
    }

    /**
     * Null here means an IOException (its stack trace is printed), a non-200 status or a JSON null
     * body. A Gson parse error is not caught and propagates.
     */
    public <T extends Class> T execute(Request request, Class<T> type) {
        try {
            return executeRequest(request, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One shared instance, so setGzipEnabled can find it with contains and remove it by identity.
     */
    private GzipInterceptor gzipInterceptor = new GzipInterceptor();

    /**
     * Requests without a body, or already carrying Content-Encoding, pass through unchanged.
     * Content-Encoding is set here so the server knows the body is gzip; OkHttp still
     * decompresses gzip replies itself.
     */
    static class GzipInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null
                    || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            // Method and body are rebuilt together because the body is swapped for a
            // GzipRequestBody wrapping the original one.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzipBody(RequestBody body) {
            return new GzipRequestBody(this, body);
        }
    }

    /**
     * OkHttpClient is immutable, so toggling builds a replacement client and stores it in
     * okHttpClient; calls already created keep the old client. The contains checks make repeated
     * enabling or disabling do nothing. The interceptor is appended last, so on each retry it
     * compresses the request as the caller's interceptors left it.
     */
    public void setGzipEnabled(boolean enable) {
        if (enable) {
            if (!okHttpClient.interceptors().contains(gzipInterceptor)) {
                okHttpClient = okHttpClient.newBuilder().addInterceptor(gzipInterceptor).build();
            }
        } else {
            if (okHttpClient.interceptors().contains(gzipInterceptor)) {
                OkHttpClient.Builder builder = okHttpClient.newBuilder();
                builder.interceptors().remove(gzipInterceptor);
                okHttpClient = builder.build();
            }
        }
    }

    /**
     * Removes stored responses through OkHttp's Cache.delete; an IOException is printed and
     * otherwise ignored.
     */
    public void clearCache() {
        try {
            okHttpClient.cache().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs asynchronously; FileDownloadCallback receives the listener and the destination file. An
     * IllegalArgumentException thrown while queuing is swallowed, and nothing here tells the
     * listener.
     */
    public void enqueueDownload(Request request, File destFile, HttpDownloader.DownloadListener listener) {
        try {
            okHttpClient.newCall(request).enqueue(new FileDownloadCallback(this, listener, destFile));
        } catch (IllegalArgumentException e) {
            // ignored
        }


    }

    /**
     * Same builder under the name HttpClient.Builder; it adds nothing.
     */
    public static class Builder extends HttpClientBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    /**
     * Collects settings through chained setters. Each build2 call builds a new client from the
     * current values.
     */
    public static class HttpClientBuilder {
        private int cacheSize = 5 * 1024 * 1024;
        private File cacheDir;
        private int retryCount = 3;
        private List<Interceptor> networkInterceptors;
        private List<Interceptor> interceptors;
        private HostnameVerifier hostnameVerifier;
        private boolean retryOnFailure = false;
        private Context context;
        private long timeoutMillis = 20 * 1000;
        private boolean forceRefresh = false;

        public HttpClientBuilder(Context context) {
            this.context = context;
        }

        public HttpClient build2() {
            return new HttpClient(context, cacheSize, cacheDir, retryCount, networkInterceptors, interceptors,
                    hostnameVerifier, retryOnFailure, timeoutMillis, forceRefresh);
        }

        public HttpClientBuilder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public HttpClientBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public HttpClientBuilder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Its value ends up in HttpClient's enabled field.
         */
        public HttpClientBuilder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public HttpClientBuilder setNetworkInterceptors(List<Interceptor> networkInterceptors) {
            this.networkInterceptors = networkInterceptors;
            return this;
        }

        /**
         * Takes effect only when retryOnFailure is true.
         */
        public HttpClientBuilder setRetryCount(@CacheStrategy int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public HttpClientBuilder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /**
         * Keeps the caller's list itself, so a later addInterceptor appends to that very list.
         */
        public HttpClientBuilder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /**
         * Creates the list on first use. Interceptors run in the order added, after the retry
         * interceptor when retry is on.
         */
        public HttpClientBuilder addInterceptor(Interceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        private HttpClientBuilder() {

        }

        public HttpClientBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }
    }
}
