/*
 * Polls the shared upload list: each message switches the status view to content or empty, hands
 * the list to the adapter and posts the next message 1000 ms later.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.os.Handler;
import android.os.Message;

import com.torvenix.cloudphone.globals.AppState;

class UploadStatusHandlerCallback implements Handler.Callback {

    final FileDiskUploadActivity activity;

    UploadStatusHandlerCallback(FileDiskUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
        if (AppState.fileUploadList.size() > 0) {
            activity.statusView.showContentView();
        } else {
            activity.statusView.showEmptyView();
        }
        activity.uploadAdapter.setNewData(AppState.fileUploadList);
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        // Returning false lets the Handler's own handleMessage run as well; the what value is
        // never checked, so any message starts another round.
        return false;
    }
}
