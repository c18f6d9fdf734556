/*
 * Click listener for the upload view: Butter Knife's debouncing base calls doClick, which forwards
 * to the activity's onViewClicked; the binding reference is only stored.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UploadClickListener extends DebouncingOnClickListener {
  final MultiControlFileUploadActivity_ViewBinding binding;
  final MultiControlFileUploadActivity activity;
  UploadClickListener(MultiControlFileUploadActivity_ViewBinding binding, MultiControlFileUploadActivity activity) {this.binding = binding; this.activity = activity;}
  @Override
  public void doClick(View v) {
    activity.onViewClicked();
  }
}
