/*
 * Passes ViewPager paging callbacks on to the activity's indicator so its tab highlight tracks the
 * pager. On selection it also relabels the activity's upload text for page 0 or 1.
 */
package com.torvenix.cloudphone.ui.activity;

import androidx.viewpager.widget.ViewPager;

  class MoreAppPageChangeListener implements ViewPager.OnPageChangeListener {
    final MoreAppInstallActivity activity;

    MoreAppPageChangeListener(MoreAppInstallActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      activity.mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      activity.mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
      // Pages beyond 1 leave the label as it was, but the indicator is still told about the
      // selection.
      if (position == 0) {
        activity.uploadTextView.setText("上传");
      } else if (position == 1) {
        activity.uploadTextView.setText("下载");
      }
      activity.mIndicator.onPageSelected(position);
    }
  }
