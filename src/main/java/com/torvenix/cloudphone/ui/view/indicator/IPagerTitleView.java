package com.torvenix.cloudphone.ui.view.indicator;

/**
 * A tab title that changes its look when its page is selected or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
