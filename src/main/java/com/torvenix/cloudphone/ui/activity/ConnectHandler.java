/*
 * Runs the connection screen's delayed checks on the handler's looper. Message 2 closes the screen
 * when a bean and renderer exist but the bean is not connecting; message 3 keeps polling every
 * 6000 ms until lastStartTime is more than 6000 ms old, then reports a disconnect. Both close
 * paths flag the home list for refresh, post a refresh event, show a toast and close the cloud
 * phone.
 */
package com.torvenix.cloudphone.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.globals.AppState;

import org.greenrobot.eventbus.EventBus;

class ConnectHandler extends Handler {

    final ConnectLdCloudPhoneActivity activity;

    ConnectHandler(ConnectLdCloudPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 is accepted and does nothing.
                break;
            case 2:// connection attempt still not established: treat as failed
                if (activity.contentBean != null
                        && activity.surfaceRenderer != null
                        && !activity.contentBean.isConnecting()) {
                    AppState.needRefresh = true;
                    activity.listRefreshing = true;
                    EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent());
                    Toast.makeText(activity.context, "连接失败，请重试", Toast.LENGTH_LONG).show();
                    activity.closeCloudPhone();
                }
                break;
            case 3:
                // Example: if lastStartTime was 2000 ms ago, the check is re-posted; 6000 ms later
                // the gap is 8000 ms, so the screen closes.
                if (System.currentTimeMillis() - activity.lastStartTime > 6000) {
                    AppState.needRefresh = true;
                    activity.listRefreshing = true;
                    EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent());
                    Toast.makeText(activity.context, "连接已断开", Toast.LENGTH_LONG).show();
                    activity.closeCloudPhone();
                } else {
                    sendEmptyMessageDelayed(3, 6000);
                }
                break;
        }
    }
}
