/*
 * Debounced click listener that hands the tapped view to UserInfoActivity.onViewClicked, keeping
 * the binding and activity it was built with.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserInfoClickListener extends DebouncingOnClickListener {
  final UserInfoActivity_ViewBinding binding;
  final UserInfoActivity activity;

  UserInfoClickListener(UserInfoActivity_ViewBinding binding,
      UserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
