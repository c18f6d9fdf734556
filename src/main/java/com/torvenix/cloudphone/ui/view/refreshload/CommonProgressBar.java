/*
 * The view owns a bouncing-dots renderer built once in the constructor with a fixed color. Its
 * desired size is the renderer's box. Attaching to a window starts the animation, each animation
 * step invalidates this view, and onDraw hands the canvas to the renderer. Detaching cancels the
 * animator and resets the renderer.
 */
package com.torvenix.cloudphone.ui.view.refreshload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.torvenix.cloudphone.ui.view.renderer.BaseRenderer;
import com.torvenix.cloudphone.ui.view.renderer.BouncingDotsRenderer;

/**
 * Loading spinner: bouncing dots, animated while the view is attached (or from start()).
 */
public class CommonProgressBar extends View {

    private final BaseRenderer renderer;

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new BouncingDotsRenderer.BouncingDotsBuilder(context)
                .setColor(Color.parseColor("#18C2D0"))
                .build();
    }

    public void start() {
        renderer.start(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The renderer's float size is truncated to whole pixels; resolveSize keeps it under
        // AT_MOST or UNSPECIFIED (capped by an AT_MOST limit), while an EXACTLY spec overrides it.
        setMeasuredDimension(resolveSize((int) renderer.getWidth(), widthMeasureSpec),
                resolveSize((int) renderer.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super detaches means no further invalidate calls reach this view once it
        // leaves the window.
        renderer.stop();
        super.onDetachedFromWindow();
    }
}
