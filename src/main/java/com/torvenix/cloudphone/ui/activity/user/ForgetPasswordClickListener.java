/*
 * Click listener from the forget-password binding; ButterKnife's debouncing base ignores further
 * clicks until the current one has been handled, then forwards the view to the activity's onClick.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener extends DebouncingOnClickListener {
  final ForgetPasswordActivity_ViewBinding binding;

  final ForgetPasswordActivity activity;

  ForgetPasswordClickListener(ForgetPasswordActivity_ViewBinding binding,
      ForgetPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
