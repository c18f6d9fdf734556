/*
 * Debounced bridge from a clicked view to MineFragment.onClick.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineClick4 extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  /**
   * Holds the fragment so doClick can reach it when a click arrives on the main thread.
   */
  MineClick4(MineFragment_ViewBinding mineFragment_ViewBinding, MineFragment mineFragment) {
    binding = mineFragment_ViewBinding;
    fragment = mineFragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
