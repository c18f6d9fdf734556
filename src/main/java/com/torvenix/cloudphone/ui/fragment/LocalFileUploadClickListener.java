/*
 * Forwards a debounced tap on the upload button to LocalFileFragment.onViewClicked; that method
 * takes no argument, so the tapped view is not passed on.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalFileUploadClickListener extends DebouncingOnClickListener {
  final LocalFileFragment_ViewBinding binding;
  final LocalFileFragment fragment;

  LocalFileUploadClickListener(LocalFileFragment_ViewBinding binding, LocalFileFragment fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked();
  }
}
