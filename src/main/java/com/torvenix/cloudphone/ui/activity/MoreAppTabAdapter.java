/*
 * Supplies tab titles and a line indicator to MoreAppInstallActivity's indicator navigator. The
 * tab count and labels come from the activity's tabTitles, and clicking a title moves the
 * activity's pager to that tab's index.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.indicator.IPagerIndicator;
import com.torvenix.cloudphone.ui.view.indicator.IPagerTitleView;
import com.torvenix.cloudphone.ui.view.indicator.LineIndicator;
import com.torvenix.cloudphone.ui.view.indicator.ColorTitleView;
import com.torvenix.cloudphone.ui.view.indicator.NavigatorAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

  class MoreAppTabAdapter extends NavigatorAdapter {
    final MoreAppInstallActivity activity;

    MoreAppTabAdapter(MoreAppInstallActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public int getCount() {
      // A null tabTitles gives zero tabs rather than an exception.
      return activity.tabTitles == null ? 0 : activity.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
      ColorTitleView simplePagerTitleView = new ColorTitleView(context);
      // With tabTitles null, an empty, unstyled title view with no click handler is returned.
      if (activity.tabTitles != null) {
        simplePagerTitleView.setText(activity.tabTitles.get(index));
        simplePagerTitleView.setTextSize(14);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.color_909090));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(activity, R.color.blue_18C2D0));
        simplePagerTitleView.setOnClickListener(view -> activity.mViewpager.setCurrentItem(index));
      }
      return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
      LineIndicator indicator = new LineIndicator(context);
      indicator.setRoundRadius(10);
      // The line is 43 dp wide and 3 dp tall, each converted to pixels for the current screen, and
      // drawn in the selected-tab color with corner radius 10.
      indicator.setMode(LineIndicator.MODE_EXACTLY);
      indicator.setLineWidth(AutoSizeUtils.dp2px(context, 43));
      indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
      indicator.setColors(ContextCompat.getColor(activity, R.color.blue_18C2D0));
      return indicator;
    }
  }
