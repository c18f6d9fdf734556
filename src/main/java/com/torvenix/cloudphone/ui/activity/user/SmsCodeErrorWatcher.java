/*
 * Hides the SMS code error hint on the modify-password screen whenever the code field begins to
 * change. The activity must show it again after the next check.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class SmsCodeErrorWatcher extends SimpleTextWatcher {
    final SmsModifyPasswordActivity activity;

    SmsCodeErrorWatcher(SmsModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        this.activity.tvSmscodeErrRemind.setVisibility(View.GONE);
    }
}
