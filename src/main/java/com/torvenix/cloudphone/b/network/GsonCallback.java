/*
 * Bridges OkHttp's asynchronous callback to a ResultCallback. Failures pass straight through. A
 * reply body is delivered as raw text when String.class is requested; otherwise it is parsed with
 * the owning HttpClient's Gson.
 */
package com.torvenix.cloudphone.b.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class GsonCallback extends ResponseCallback {
    final HttpClient client;
    final ResultCallback callback;

    GsonCallback(HttpClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (callback != null)
            callback.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // With no callback the reply is ignored.
        if (callback != null) {
            if (callback.getType() == String.class) {
                this.callback.onSuccess(call, response.body().string());
            } else {
                this.callback.onSuccess(call, this.client.gson.fromJson(response.body().string(), callback.getType
                        ()));
            }

        }
    }
}
