package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  /**
   * Debounced click handler that passes every click to AppInstallActivity.onViewClicked. The
   * binding is only stored.
   */
  class AppInstallFirstClick extends DebouncingOnClickListener {
    final AppInstallActivity_ViewBinding binding;
    final AppInstallActivity activity;

    AppInstallFirstClick(AppInstallActivity_ViewBinding binding, AppInstallActivity activity) {
      super();
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onViewClicked(p0);
    }
  }
