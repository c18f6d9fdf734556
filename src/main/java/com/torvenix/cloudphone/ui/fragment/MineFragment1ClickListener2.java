/*
 * A debounced click listener delegating to MineFragment1.onClick. Clicks repeated in quick
 * succession are dropped by the base class before doClick runs.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragment1ClickListener2 extends DebouncingOnClickListener {
  final MineFragment1_ViewBinding binding;

  final MineFragment1 fragment;

  MineFragment1ClickListener2(MineFragment1_ViewBinding binding, MineFragment1 fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
