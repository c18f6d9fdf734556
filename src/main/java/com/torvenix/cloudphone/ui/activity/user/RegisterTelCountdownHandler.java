/*
 * Drives the resend countdown on RegisterTelActivity's SMS button. It reads and writes the
 * activity's countdownSeconds and reschedules each tick through the activity's countdownHandler,
 * one second apart.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.torvenix.cloudphone.R;

/**
 * One resend-countdown tick per message; at zero the count goes back to 60 and the button is enabled.
 */
class RegisterTelCountdownHandler extends Handler {
    final RegisterTelActivity activity;

    RegisterTelCountdownHandler(RegisterTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Decrements before drawing, so a start of 60 first shows 59s. On the sixtieth tick the
        // count reaches 0, and the else branch overwrites that 0s text and restores the count.
        activity.countdownSeconds--;
        activity.mTvGetSmsCode.setText(Html.fromHtml("<font color='#ff0000'>" + activity.countdownSeconds + "s后</font><font color='#323232'>重新获取</font>"));
        activity.mTvGetSmsCode.setEnabled(false);
        if (activity.countdownSeconds > 0) {
            activity.countdownHandler.sendMessageDelayed(activity.countdownHandler.obtainMessage(), 1000);
        } else {
            activity.countdownSeconds = 60;
            activity.mTvGetSmsCode.setText(R.string.get_identifying_code);
            activity.mTvGetSmsCode.setEnabled(true);
        }
    }
}
