/*
 * Same forwarding as the other listener: a click that clears the debounce check calls the
 * activity's onViewClicked with the clicked view, which then decides what to do from that view.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  class MoreAppViewClickListenerAlt extends DebouncingOnClickListener {
    final MoreAppInstallActivity_ViewBinding binding;
    final MoreAppInstallActivity activity;

    MoreAppViewClickListenerAlt(MoreAppInstallActivity_ViewBinding binding, MoreAppInstallActivity activity) {
      super();
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onViewClicked(p0);
    }
  }
