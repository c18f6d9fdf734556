/*
 * Forwards each click that gets past ButterKnife's debounce to LoginMainActivity.onClick with the
 * clicked view; the binding and activity it holds are fixed when it is built.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainClickListenerTwo extends DebouncingOnClickListener {
    final LoginMainActivity_ViewBinding binding;
    final LoginMainActivity activity;

    LoginMainClickListenerTwo(LoginMainActivity_ViewBinding binding, LoginMainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
