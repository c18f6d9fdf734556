/*
 * Draws a corner ribbon. onDraw rebuilds a four-point path for the band from the current size,
 * fills it orange, then writes mText rotated along the band. setmText stores the text, turning
 * null into an empty string, and redraws.
 */
package com.torvenix.cloudphone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Diagonal ribbon across the top-left corner with a short rotated text.
 */
public class BeveLabelView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String mText = "";

    public BeveLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.parseColor("#ff9800"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The band lies between the diagonals x/w + y/h = 1/2 and x/w + y/h = 1.
        band.reset();
        band.moveTo(w / 2, 0);
        band.lineTo(w, 0);
        band.lineTo(0, h);
        band.lineTo(0, h / 2);
        band.close();
        canvas.drawPath(band, bandPaint);
        // The text centre lies on x/w + y/h = 3/4, midway between the band's two edges; for an 80
        // by 80 view it is (30, 30).
        float cx = w * 3 / 8;
        float cy = h * 3 / 8;
        canvas.save();
        canvas.rotate(-45, cx, cy);
        // Subtracting half of descent plus ascent, a negative sum, moves the baseline down so the
        // glyphs centre on cy.
        canvas.drawText(mText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
