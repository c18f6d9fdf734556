/*
 * Forwards debounced clicks on the share-tier tab (tv_3) of the device-change screen to
 * SelectChangeDeviceActivity.onViewClicked.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeDeviceShareClickListener extends DebouncingOnClickListener {
  final SelectChangeDeviceActivity_ViewBinding binding;

  final SelectChangeDeviceActivity target;

  ChangeDeviceShareClickListener(SelectChangeDeviceActivity_ViewBinding binding, SelectChangeDeviceActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The view is passed on so that onViewClicked can tell the tabs apart by id.
    target.onViewClicked(view);
  }
}
