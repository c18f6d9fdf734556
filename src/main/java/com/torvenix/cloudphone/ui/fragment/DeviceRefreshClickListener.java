/*
 * Sends each debounced click on its view to HomeFragment.onClick with that view, the same handler
 * the other home screen listeners call.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceRefreshClickListener extends DebouncingOnClickListener {
  final HomeFragment_ViewBinding binding;
  final HomeFragment fragment;

  DeviceRefreshClickListener(HomeFragment_ViewBinding binding, HomeFragment fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
