package com.torvenix.cloudphone.ui.view.indicator;

import android.content.Context;

/**
 * Supplies the tab titles and the indicator to a CommonNavigator.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
