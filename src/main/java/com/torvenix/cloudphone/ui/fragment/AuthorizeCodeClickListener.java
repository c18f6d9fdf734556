/*
 * A debounced click listener attached to ll_authorize_code. It forwards the clicked view unchanged
 * to MineFragment.onClick.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorizeCodeClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  AuthorizeCodeClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
