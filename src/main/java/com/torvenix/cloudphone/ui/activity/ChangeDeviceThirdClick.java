package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on ll_second to onViewClicked. The debouncing base class drops rapid repeats first.
 */
class ChangeDeviceThirdClick extends DebouncingOnClickListener {
  final ChangeDeviceActivity_ViewBinding binding;

  final ChangeDeviceActivity target;

  ChangeDeviceThirdClick(ChangeDeviceActivity_ViewBinding binding, ChangeDeviceActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
