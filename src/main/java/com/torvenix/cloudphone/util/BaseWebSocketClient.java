/*
 * WebSocketClient from the Java-WebSocket library, fixed to the RFC 6455 draft. The constructor is
 * protected, so it is used through subclasses that override these callbacks, and the connection
 * opens only after a caller invokes connect().
 */
package com.torvenix.cloudphone.util;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Each callback here only writes to the debug log; incoming messages are logged and not otherwise
 * processed.
 */
public class BaseWebSocketClient extends WebSocketClient {

    protected BaseWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Log.d("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.d("onMessage()", message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        Log.d("JWebSocketClient", "onError()");
        // Besides the log line, the exception's stack trace is printed. onClose, by contrast,
        // ignores its code, reason and remote flag.
        ex.printStackTrace();
    }
}
