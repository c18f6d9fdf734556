/*
 * Builds the message center's tab strip: one coloured title per activity title, plus a single line
 * indicator. The navigator asks getCount, then getTitleView for each index from 0 to count-1, then
 * getIndicator. Tapping a title moves the activity's pager, and the pager's page listener then
 * drives the indicator.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.indicator.ColorTitleView;
import com.torvenix.cloudphone.ui.view.indicator.IPagerIndicator;
import com.torvenix.cloudphone.ui.view.indicator.IPagerTitleView;
import com.torvenix.cloudphone.ui.view.indicator.LineIndicator;
import com.torvenix.cloudphone.ui.view.indicator.NavigatorAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Tab titles of MessageCenterActivity, one per entry in activity.titles; a tap selects that page.
 */
class TabTitleAdapter extends NavigatorAdapter {
    final MessageCenterActivity activity;

    TabTitleAdapter(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs, so the navigator has no index to request and
        // getTitleView never reads the null list.
        return activity.titles == null ? 0 : activity.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTitleView titleView = new ColorTitleView(context);
        titleView.setText(activity.titles.get(index));
        titleView.setTextSize(14);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_909090));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.blue_18C2D0));
        // Each title view captures its own index, so a tap selects exactly its own page.
        titleView.setOnClickListener(view -> activity.mViewpager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineIndicator indicator = new LineIndicator(context);
        indicator.setMode(LineIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels for the screen density, so the 43 x 3 dp
        // line keeps its size across devices.
        indicator.setLineWidth(AutoSizeUtils.dp2px(context, 43));
        indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
        indicator.setColors(ContextCompat.getColor(context, R.color.blue_18C2D0));
        return indicator;
    }
}
