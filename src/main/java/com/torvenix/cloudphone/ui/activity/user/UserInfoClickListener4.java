/*
 * ButterKnife debounced click listener for UserInfoActivity that passes the clicked view to
 * onViewClicked; further clicks are ignored until this one is handled, and the stored binding is
 * not used here.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserInfoClickListener4 extends DebouncingOnClickListener {
  final UserInfoActivity_ViewBinding binding;

  final UserInfoActivity activity;

  UserInfoClickListener4(UserInfoActivity_ViewBinding binding, UserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
