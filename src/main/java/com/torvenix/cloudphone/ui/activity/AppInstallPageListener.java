/*
 * Relays each ViewPager scroll-state, scroll and selection event unchanged to the activity's tab
 * indicator, so the indicator follows swipes as well as tab taps.
 */
package com.torvenix.cloudphone.ui.activity;

import androidx.viewpager.widget.ViewPager;

  /**
   * Forwards pager movement to AppInstallActivity's tab indicator so the two stay in step.
   */
  class AppInstallPageListener implements ViewPager.OnPageChangeListener {
    final AppInstallActivity activity;

    AppInstallPageListener(AppInstallActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // mIndicator is read on each event rather than stored, so it must be assigned before the
      // pager fires its first callback.
      activity.mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      activity.mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
      activity.mIndicator.onPageSelected(position);
    }
  }
