package com.torvenix.cloudphone.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings download progress (message MSG_UPDATE_PROGRESS, percent in obj) to the update dialog on
 * the main thread.
 */
class UpdateProgressHandler extends Handler {

    private final UpdateManager manager;

    UpdateProgressHandler(UpdateManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UpdateManager.MSG_UPDATE_PROGRESS) {
            manager.updateProgress(msg.obj);
        }
    }
}
