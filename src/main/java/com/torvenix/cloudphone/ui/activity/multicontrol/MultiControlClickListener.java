package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * One listener per bound view of MultiControlActivity's @OnClick list; each hands the view to
 * onClick, which switches on its id.
 */
class MultiControlClickListener extends DebouncingOnClickListener {
  final MultiControlActivity activity;

  MultiControlClickListener(MultiControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClick(v);
  }
}
