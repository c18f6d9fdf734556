/*
 * Hides LoginTelActivity's phone error message as soon as the phone field is about to change, so a
 * stale validation error goes away once editing starts.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class LoginTelPhoneWatcher extends SimpleTextWatcher {
    final LoginTelActivity activity;

    LoginTelPhoneWatcher(LoginTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errPhoneRemindTv.setVisibility(View.GONE);
    }
}
