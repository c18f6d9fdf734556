/*
 * Draws a rounded bar along the bottom edge, with ends interpolated between the current title and
 * the next by the pager's scroll offset. CommonNavigator supplies the title views and forwards
 * page events; each event stores the position and offset and redraws. onPageSelected counts as a
 * scroll with offset 0.
 */
package com.torvenix.cloudphone.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * A line along the bottom under the current title, moving with the pager's scroll offset.
 * Mode 2 draws it lineWidth wide, centred under the title; any other mode spans the title.
 */
public class LineIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles;
    private int position;
    private float offset;
    /**
     * Defaults to 0, which spans the title.
     */
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;

    public LineIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * Only the first colour is used.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            // With no colours, the paint keeps its default black.
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    private float edge(int index, boolean right) {
        // The index is clamped to the last title, so that on the last page position + 1 still
        // names a real view.
        View title = titles.get(Math.min(index, titles.size() - 1));
        if (mode == MODE_EXACTLY) {
            float center = (title.getLeft() + title.getRight()) / 2f;
            return right ? center + lineWidth / 2 : center - lineWidth / 2;
        }
        return right ? title.getRight() : title.getLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the titles arrive.
        if (titles == null || titles.isEmpty()) {
            return;
        }
        // Example: titles at 0–100 and 100–260 with offset 0.5 give a line from 50 to 180. In
        // MODE_EXACTLY with lineWidth 40, the line runs from 95 to 135 and keeps its width.
        float left = edge(position, false) + (edge(position + 1, false) - edge(position, false)) * offset;
        float right = edge(position, true) + (edge(position + 1, true) - edge(position, true)) * offset;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
