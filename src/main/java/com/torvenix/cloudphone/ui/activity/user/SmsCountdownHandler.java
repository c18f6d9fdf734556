/*
 * Counts down the get-code button on the SMS modify-password screen, one tick per message. Each
 * tick decrements countdownSeconds, shows the remaining seconds in red with grey retry text, and
 * disables the button. Later ticks are posted through the activity's handler field, so that field
 * must route back here.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.torvenix.cloudphone.R;

class SmsCountdownHandler extends Handler {
    final SmsModifyPasswordActivity activity;

    SmsCountdownHandler(SmsModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.countdownSeconds--;
        this.activity.textviewGetSmscode.setText(Html.fromHtml("<font color='#ff0000'>" + this.activity.countdownSeconds + "s后</font><font color='#323232'>重新获取</font>"));
        this.activity.textviewGetSmscode.setEnabled(false);
        // While seconds remain, one more message is queued a second later. From 60 this gives 59,
        // 58, … down to 0, about one minute in all.
        if (this.activity.countdownSeconds > 0) {
            Message msgn = this.activity.handler.obtainMessage();
            this.activity.handler.sendMessageDelayed(msgn, 1000L);
            return;
        }
        // At zero the counter is reset to 60, and the button is re-enabled with its standard label
        // so a new code can be requested.
        this.activity.countdownSeconds = 60;
        this.activity.textviewGetSmscode.setText(R.string.get_identifying_code);
        this.activity.textviewGetSmscode.setEnabled(true);
    }
}
