/*
 * Handles messages on the given looper's thread and calls the service's checkConnection for code
 * 1; any other code is ignored.
 */
package com.torvenix.cloudphone.ui.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the service's connection check (message 1) on its worker thread.
 */
class JWebSocketHandler extends Handler {
    final JWebSocketService service;

    JWebSocketHandler(JWebSocketService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            service.checkConnection();
        }
    }
}
