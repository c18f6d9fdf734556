/*
 * Hides RegisterTelActivity's errSmsCodeRemindTv right before each text change, after calling the
 * superclass hook, so a previous error goes away once editing starts.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class RegisterTelSmsCodeWatcher extends SimpleTextWatcher {
    final RegisterTelActivity activity;

    RegisterTelSmsCodeWatcher(RegisterTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errSmsCodeRemindTv.setVisibility(View.GONE);
    }
}
