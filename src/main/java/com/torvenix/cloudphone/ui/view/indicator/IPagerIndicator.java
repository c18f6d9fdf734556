package com.torvenix.cloudphone.ui.view.indicator;

import android.view.View;

import java.util.List;

/**
 * Marks the current tab; it follows the pager while it scrolls.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
