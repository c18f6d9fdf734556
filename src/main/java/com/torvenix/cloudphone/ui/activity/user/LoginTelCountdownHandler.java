/*
 * Drives a once-per-second resend countdown on LoginTelActivity's SMS-code button, sharing the
 * activity's countdownSeconds. Each message decrements the count, shows the seconds left, keeps
 * the button disabled and queues the next message one second later.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.torvenix.cloudphone.R;

class LoginTelCountdownHandler extends Handler {
    final LoginTelActivity activity;

    LoginTelCountdownHandler(LoginTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.countdownSeconds--;
        activity.mTvGetSmsCode.setText(Html.fromHtml("<font color='#ff0000'>" + activity.countdownSeconds + "s后</font><font color='#323232'>重新获取</font>"));
        activity.mTvGetSmsCode.setEnabled(false);
        // From 60 the first message shows 59; the message that reaches 0 resets the count to 60
        // and re-enables the button instead of rescheduling.
        if (activity.countdownSeconds > 0) {
            Message delayMsg = activity.countdownHandler.obtainMessage();
            activity.countdownHandler.sendMessageDelayed(delayMsg, 1000);
        } else {
            activity.countdownSeconds = 60;
            activity.mTvGetSmsCode.setText(R.string.get_identifying_code);
            activity.mTvGetSmsCode.setEnabled(true);
        }
    }
}
