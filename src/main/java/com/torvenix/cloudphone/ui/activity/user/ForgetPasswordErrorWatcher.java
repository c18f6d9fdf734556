/*
 * Hides the password error hint on the reset screen as soon as the user starts editing. The hint
 * reappears only when the activity shows it again.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class ForgetPasswordErrorWatcher extends SimpleTextWatcher {
    final ForgetPasswordActivity activity;

    ForgetPasswordErrorWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        this.activity.errPasswordRemindTv.setVisibility(View.GONE);
    }
}
