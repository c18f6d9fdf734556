/*
 * Sends debounced clicks on a bound ForgetPasswordActivity view to its onClick method. That method
 * receives the clicked View and branches on which view was tapped.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener2 extends DebouncingOnClickListener {
    final ForgetPasswordActivity_ViewBinding binding;
    final ForgetPasswordActivity target;

    ForgetPasswordClickListener2(ForgetPasswordActivity_ViewBinding binding, ForgetPasswordActivity forgetPasswordActivity) {
        this.binding = binding;
        this.target = forgetPasswordActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
