/*
 * OkHttp Callback with an onStart hook that does nothing unless a subclass overrides it.
 */
package com.torvenix.cloudphone.b.network;

import okhttp3.Callback;

public abstract class ResponseCallback implements Callback {

    public void onStart() {
    }
}
