/*
 * Forwards debounced clicks on the normal-tier tab (tv_1) of the device-change screen to
 * SelectChangeDeviceActivity.onViewClicked.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeDeviceNormalClickListener extends DebouncingOnClickListener {
  final SelectChangeDeviceActivity_ViewBinding binding;

  final SelectChangeDeviceActivity target;

  ChangeDeviceNormalClickListener(SelectChangeDeviceActivity_ViewBinding binding, SelectChangeDeviceActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Runs only for the clicks that the Butterknife debouncing base class lets through.
    target.onViewClicked(view);
  }
}
