/*
 * Colours a centred title, which has 10dp side padding, by its selection state. CommonNavigator
 * calls onSelected and onDeselected, which set the selected flag and apply the matching colour.
 */
package com.torvenix.cloudphone.ui.view.indicator;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tab title drawn in the selected colour while its page is current, else in the normal colour.
 */
public class ColorTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Both colours are 0, fully transparent, until set.
     */
    private int normalColor;
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once only while the title is deselected; a new selected colour only shows at
        // the next onSelected.
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
