/*
 * Hides the new-password error hint on the modify-password screen as editing of that field starts.
 * The user is not left looking at an outdated message.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class SmsPasswordErrorWatcher extends SimpleTextWatcher {
    final SmsModifyPasswordActivity activity;

    SmsPasswordErrorWatcher(SmsModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        this.activity.tvPasswordErrRemind.setVisibility(View.GONE);
    }
}
