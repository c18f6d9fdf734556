package com.torvenix.cloudphone.ui.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab indicator in step with the pager and recolours the read-all button for the page
 * shown.
 */
class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageCenterActivity activity;

    MessagePageChangeListener(MessageCenterActivity activity) {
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
        activity.mIndicator.onPageSelected(position);
        activity.updateReadAllColor(position);
    }
}
