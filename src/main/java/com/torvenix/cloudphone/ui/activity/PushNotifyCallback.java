package com.torvenix.cloudphone.ui.activity;

import android.util.Log;

import com.torvenix.cloudphone.dialog.CloudPhoneParamsDialog;
import com.ld.sdk_api.LdCloudRenderView;

/**
 * The stream's state and delay reports. Each report marks the link alive (lastStartTime), which
 * keeps ConnectHandler's drop check from ending the stream; the delay goes to an open params dialog.
 * In debug mode each report also asks the websocket for the link delay the overlay shows.
 */
class PushNotifyCallback implements LdCloudRenderView.NotifyCallback {

    final ConnectLdCloudPhoneActivity activity;
    final String ucId;

    PushNotifyCallback(ConnectLdCloudPhoneActivity activity, String ucId) {
        this.activity = activity;
        this.ucId = ucId;
    }

    @Override
    public void onConnectState(int state, String msg) {
        Log.d("ConnectCloudPhone", ucId + " connect state " + state + " " + msg);
        if (state == CONNECTED) activity.lastStartTime = System.currentTimeMillis();
    }

    @Override
    public void onNetDelay(int delayMs) {
        if (delayMs >= 0) activity.lastStartTime = System.currentTimeMillis();
        if (activity.debugMode) activity.presenter.sendCheckDelay(activity, activity.contentBean);
        CloudPhoneParamsDialog dialog = activity.qualityDialog;
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.showDelay(delayMs);
        }
    }
}
