/*
 * A debounced click listener on ll_authorize_manager. It passes the clicked view straight to
 * MineFragment.onClick, so all handling happens in the fragment.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorizeManagerClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  AuthorizeManagerClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
