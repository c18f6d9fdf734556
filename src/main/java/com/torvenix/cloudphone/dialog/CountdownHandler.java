/*
 * Runs the confirm-button countdown of ClearDataNotifyDialog once a second by re-posting itself
 * until remainingSeconds reaches zero. Starting from 3, the ticks show 确定(2), then 确定(1), then 确定.
 * The last tick also enables the button and resets the counter to 3.
 */
package com.torvenix.cloudphone.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时handler
 */
class CountdownHandler extends Handler {

    final ClearDataNotifyDialog outer;

    CountdownHandler(ClearDataNotifyDialog outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        // If the button is missing, it returns before decrementing or re-posting, which ends the
        // countdown.
        if (outer.rightButton == null) {
            return;
        }
        outer.remainingSeconds--;
        if (outer.remainingSeconds > 0) {
            outer.rightButton.setText("确定" + "(" + outer.remainingSeconds + ")");
            sendEmptyMessageDelayed(1, 1000L);
        } else {
            outer.rightButton.setText("确定");
            outer.rightButton.setEnabled(true);
            outer.remainingSeconds = 3;
        }

    }
}
