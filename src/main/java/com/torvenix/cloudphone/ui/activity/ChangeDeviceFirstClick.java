package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on tv_upload to onViewClicked. The debouncing base class drops rapid repeats first.
 */
class ChangeDeviceFirstClick extends DebouncingOnClickListener {
  final ChangeDeviceActivity_ViewBinding binding;

  final ChangeDeviceActivity target;

  ChangeDeviceFirstClick(ChangeDeviceActivity_ViewBinding binding, ChangeDeviceActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
