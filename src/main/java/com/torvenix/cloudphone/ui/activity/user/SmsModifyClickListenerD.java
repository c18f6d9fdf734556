/*
 * Relays debounced clicks from a fourth bound view to SmsModifyPasswordActivity.onViewClicked. The
 * target activity is held for the listener's lifetime so every later click reaches it.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsModifyClickListenerD extends DebouncingOnClickListener {
    final SmsModifyPasswordActivity_ViewBinding binding;
    final SmsModifyPasswordActivity target;

    SmsModifyClickListenerD(SmsModifyPasswordActivity_ViewBinding binding, SmsModifyPasswordActivity smsModifyPasswordActivity) {
        this.binding = binding;
        this.target = smsModifyPasswordActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
