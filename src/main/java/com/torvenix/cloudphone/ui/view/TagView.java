/*
 * Styles a text view as a compact label. The constructor builds a rounded GradientDrawable with a
 * default colour, white centred 10sp text and padding, and setBgColor recolours that same
 * drawable.
 */
package com.torvenix.cloudphone.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small corner tag: white text on a rounded background whose colour comes as a hex string.
 */
public class TagView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp, converted with the display density: a 4dp corner radius, 6dp padding at
        // the sides and 1dp at the top and bottom.
        background.setCornerRadius(4 * density);
        background.setColor(Color.parseColor("#19c2d1"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
    }

    /**
     * An empty or malformed colour keeps the current one.
     */
    public void setBgColor(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) {
            return;
        }
        try {
            // Trimmed so surrounding spaces still parse; Color.parseColor throws
            // IllegalArgumentException for an unknown colour.
            background.setColor(Color.parseColor(colorHex.trim()));
        } catch (IllegalArgumentException e) {
            return;
        }
        invalidate();
    }
}
