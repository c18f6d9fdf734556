/*
 * Forwards debounced clicks from another view wired up by SelectCloudPhoneActivity_ViewBinding to
 * SelectCloudPhoneActivity.onViewClicked.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectCloudPhoneSecondClickListener extends DebouncingOnClickListener {
  final SelectCloudPhoneActivity_ViewBinding binding;

  final SelectCloudPhoneActivity target;

  SelectCloudPhoneSecondClickListener(SelectCloudPhoneActivity_ViewBinding binding, SelectCloudPhoneActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Runs only for the clicks that the Butterknife debouncing base class lets through.
    target.onViewClicked(view);
  }
}
