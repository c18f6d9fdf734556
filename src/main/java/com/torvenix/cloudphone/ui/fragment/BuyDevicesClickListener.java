/*
 * A debounced listener that MineFragment_ViewBinding attaches to ll_buy_devices. It hands each
 * accepted click to MineFragment.onClick.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuyDevicesClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  BuyDevicesClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
