/*
 * Forwards each click that gets past ButterKnife's debounce to LoginMainActivity.onClick with the
 * clicked view, so the activity's one handler serves this view; both references are set at
 * construction.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainClickListenerOne extends DebouncingOnClickListener {
    final LoginMainActivity_ViewBinding binding;
    final LoginMainActivity activity;

    LoginMainClickListenerOne(LoginMainActivity_ViewBinding binding, LoginMainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
