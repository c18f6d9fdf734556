/*
 * Hands each click that passes the library base class's debounce to MineFragment1.onClick, passing
 * along the view that was clicked.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragment1ClickListener extends DebouncingOnClickListener {
  final MineFragment1_ViewBinding binding;
  final MineFragment1 fragment;

  MineFragment1ClickListener(MineFragment1_ViewBinding binding, MineFragment1 fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
