/*
 * Forwards each click that passes DebouncingOnClickListener's debounce check to
 * MoreAppInstallActivity.onViewClicked with the clicked view, so a burst of taps within the
 * debounce window reaches the activity once.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  class MoreAppViewClickListener extends DebouncingOnClickListener {
    final MoreAppInstallActivity_ViewBinding binding;
    final MoreAppInstallActivity activity;

    MoreAppViewClickListener(MoreAppInstallActivity_ViewBinding binding, MoreAppInstallActivity activity) {
      super();
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onViewClicked(p0);
    }
  }
