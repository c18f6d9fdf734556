/*
 * Forwards each click that gets through the library base class's debounce to HomeFragment.onClick,
 * passing along the clicked view so that method receives the view it came from.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceCustomClickListener extends DebouncingOnClickListener {
  final HomeFragment_ViewBinding binding;
  final HomeFragment fragment;

  DeviceCustomClickListener(HomeFragment_ViewBinding binding, HomeFragment fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
