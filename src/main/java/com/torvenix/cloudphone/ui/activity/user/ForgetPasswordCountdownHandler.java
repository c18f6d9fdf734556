/*
 * Runs the resend countdown on the get-code button of the password-reset screen, one tick per
 * message. Each tick decrements the activity's countdownSeconds, shows the remaining seconds in
 * red followed by grey retry text, and keeps the button disabled. Ticks are sent through the
 * activity's own handler field, so that field must be this handler or one that forwards here.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.torvenix.cloudphone.R;

class ForgetPasswordCountdownHandler extends Handler {
    final ForgetPasswordActivity activity;

    ForgetPasswordCountdownHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.countdownSeconds--;
        this.activity.mTvGetSmsCode.setText(Html.fromHtml("<font color='#ff0000'>" + this.activity.countdownSeconds + "s后</font><font color='#323232'>重新获取</font>"));
        this.activity.mTvGetSmsCode.setEnabled(false);
        // Above zero, the next tick is scheduled one second later. Starting from 60, the first
        // tick shows 59, and the sixtieth tick reaches 0 and falls through to reset.
        if (this.activity.countdownSeconds > 0) {
            Message msgn = this.activity.handler.obtainMessage();
            this.activity.handler.sendMessageDelayed(msgn, 1000L);
            return;
        }
        // Restores 60 for the next countdown and re-enables the button with its normal label.
        this.activity.countdownSeconds = 60;
        this.activity.mTvGetSmsCode.setText(R.string.get_identifying_code);
        this.activity.mTvGetSmsCode.setEnabled(true);
    }
}
