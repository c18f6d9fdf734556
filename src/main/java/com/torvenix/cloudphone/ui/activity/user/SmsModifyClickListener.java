/*
 * Relays debounced clicks from one view bound on SmsModifyPasswordActivity to its onViewClicked
 * method. The method sees the View itself and decides what the tap means.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsModifyClickListener extends DebouncingOnClickListener {
    final SmsModifyPasswordActivity_ViewBinding binding;
    final SmsModifyPasswordActivity target;

    SmsModifyClickListener(SmsModifyPasswordActivity_ViewBinding binding, SmsModifyPasswordActivity smsModifyPasswordActivity) {
        this.binding = binding;
        this.target = smsModifyPasswordActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
