/*
 * Handles taps on the connection screen's draggable floating ball by opening the video quality
 * dialog and logging the tap with device info.
 */
package com.torvenix.cloudphone.ui.activity;

import com.torvenix.cloudphone.ui.view.DKDragView;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;

class FloatingBallListener implements DKDragView.FloatingBallClickCallback {

    final ConnectLdCloudPhoneActivity activity;

    FloatingBallListener(ConnectLdCloudPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Fast repeated taps return early, so neither the dialog nor the log entry happens for
        // them.
        if (ClickUtils.isFastClick()) {
            return;
        }
        activity.showQualityDialog();
        activity.logger.log("云手机控制页-控制画面-点击悬浮球，" + AppUtils.getDeviceInfo(activity.contentBean));
    }

    @Override
    public void onDragEnd() {

    }
}
