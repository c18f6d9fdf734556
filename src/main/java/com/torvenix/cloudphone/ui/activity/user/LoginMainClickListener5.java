/*
 * Forwards accepted taps to LoginMainActivity.onClick; the debounce flag is shared by all
 * DebouncingOnClickListener instances, so a tap here also briefly blocks the others.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainClickListener5 extends DebouncingOnClickListener {
  final LoginMainActivity_ViewBinding binding;
  final LoginMainActivity activity;

  LoginMainClickListener5(LoginMainActivity_ViewBinding binding,
      LoginMainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
