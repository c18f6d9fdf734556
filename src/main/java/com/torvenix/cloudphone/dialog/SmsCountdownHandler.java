/*
 * Runs the SMS resend countdown of a SecurityCodeDialog at one message per second. Each message
 * lowers countdown, shows the seconds left and disables the button, then queues the next message a
 * second later. When countdown reaches 0, it resets to 60 and restores the button. Starting from
 * 60, the first tick shows 59, and the button returns after 59 more ticks.
 */
package com.torvenix.cloudphone.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.torvenix.cloudphone.R;

class SmsCountdownHandler extends Handler {

    final SecurityCodeDialog owner;

    SmsCountdownHandler(SecurityCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.countdown--;
        owner.smsButton.setText(Html.fromHtml("<font color='#ff0000'>" + this.owner.countdown + "s后</font><font color='#7d65ff'>重新获取</font>"));
        owner.smsButton.setEnabled(false);
        if (this.owner.countdown > 0) {
            Message mMessage = this.owner.countdownHandler.obtainMessage();
            this.owner.countdownHandler.sendMessageDelayed(mMessage, 1000);
        } else {
            this.owner.countdown = 60;
            owner.smsButton.setText(R.string.get_identifying_code);
            owner.smsButton.setEnabled(true);
        }
    }
}
