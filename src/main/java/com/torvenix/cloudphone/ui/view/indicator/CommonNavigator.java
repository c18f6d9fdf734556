/*
 * Builds a tab strip from a NavigatorAdapter. setAdapter fills a horizontal LinearLayout with the
 * adapter's title views, stacks the indicator over it, and hands the indicator the title list.
 * Page events then flow in through onPageScrolled and onPageSelected. Titles must be Views that
 * implement IPagerTitleView, and the indicator must be a View too.
 */
package com.torvenix.cloudphone.ui.view.indicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a NavigatorAdapter with its indicator drawn over them. In adjust mode the
 * titles share the width equally; otherwise each takes its own width.
 */
public class CommonNavigator extends FrameLayout {

    private final LinearLayout titleContainer;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /**
     * Builds the titles and the indicator, with the first page selected.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        // Clearing first lets setAdapter be called again without leaving old titles or a second
        // indicator behind.
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // Width 0 with weight 1 splits the row equally in adjust mode.
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added after the title container, so the FrameLayout draws it on top of the titles.
            addView((View) indicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The indicator receives this same list object, not a copy.
            indicator.onPositionDataProvide(titles);
        }
        // With no titles, this only passes position 0 to the indicator.
        onPageSelected(0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            // A position outside the titles leaves every title deselected.
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
