/*
 * A debounced click listener that calls CloudPhoneFileFragment.onViewClicked with the clicked
 * view. It shares that handler with CloudPhoneFileClickListener1, so the view passed in is what
 * tells the clicks apart.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloudPhoneFileClickListener2 extends DebouncingOnClickListener {
  final CloudPhoneFileFragment_ViewBinding binding;

  final CloudPhoneFileFragment fragment;

  CloudPhoneFileClickListener2(CloudPhoneFileFragment_ViewBinding binding,
      CloudPhoneFileFragment fragment) {
    this.binding = binding;
this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
