/*
 * Clears the confirm-password error hint on the modify-password screen whenever editing of the
 * confirm field starts. A failed match message therefore disappears while the user retypes.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class SmsConfirmPasswordErrorWatcher extends SimpleTextWatcher {
    final SmsModifyPasswordActivity activity;

    SmsConfirmPasswordErrorWatcher(SmsModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        this.activity.tvPasswordErrRemindConfirm.setVisibility(View.GONE);
    }
}
