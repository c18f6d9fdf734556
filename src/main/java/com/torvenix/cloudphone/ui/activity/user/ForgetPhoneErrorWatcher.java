/*
 * Hides the phone-number error hint on the reset screen the moment the text is about to change. A
 * stale error therefore never stays next to new input.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class ForgetPhoneErrorWatcher extends SimpleTextWatcher {
    final ForgetPasswordActivity activity;

    ForgetPhoneErrorWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        this.activity.errPhoneRemindTv.setVisibility(View.GONE);
    }
}
