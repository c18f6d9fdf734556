package com.torvenix.cloudphone.util;

import android.util.Log;

import e.b.a.c_2;
import e.b.b.b_2;
import e.b.e.h;

import java.net.URI;

/**
 * Each callback here only writes to the debug log; incoming messages are logged and not otherwise
 * processed.
 */
public class WebSocketClient extends c_2 {

    protected WebSocketClient(URI serverUri) {
        super(serverUri, new b_2());
    }

    @Override
    public void a(h serverHandshake) {
        Log.d("JWebSocketClient", "onOpen()");
    }

    @Override
    public void a(String message) {
        Log.d("onMessage()", message);
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        Log.d("JWebSocketClient", "onClose()");
    }

    @Override
    public void a(Exception ex) {
        Log.d("JWebSocketClient", "onError()");
        ex.printStackTrace();
    }
}
