/*
 * Routes each debounced click to MineFragment1.onClick. The base class drops clicks repeated in a
 * quick burst before doClick is reached.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragment1ClickListener9 extends DebouncingOnClickListener {
  final MineFragment1_ViewBinding binding;

  final MineFragment1 fragment;

  MineFragment1ClickListener9(MineFragment1_ViewBinding binding, MineFragment1 fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
