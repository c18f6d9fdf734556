/*
 * A subclass fills width, height and duration, then start() drives the shared animator against a
 * host view, whose onDraw is expected to call draw. The width and height feed the host's
 * measurement. stop() cancels the animator and then calls reset so the subclass can return to its
 * resting state.
 */
package com.torvenix.cloudphone.ui.view.renderer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An animation drawn in a width x height box: a repeating progress from 0 to 1 over duration
 * ms is fed to setAnimationProgress, and the host view is redrawn on each step.
 */
public abstract class BaseRenderer {

    protected float width;
    protected float height;
    protected long duration;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    protected BaseRenderer(Context context) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    protected abstract void reset();

    protected abstract void drawDots(Canvas canvas);

    protected abstract void setAnimationProgress(float progress);

    protected abstract void setAlpha(int alpha);

    protected abstract void setColorFilter(ColorFilter colorFilter);

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void draw(Canvas canvas) {
        drawDots(canvas);
    }

    public void start(View host) {
        // Clearing old listeners means calling start() again swaps the host instead of stacking a
        // second listener that would invalidate twice per frame.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(a -> {
            setAnimationProgress((float) a.getAnimatedValue());
            host.invalidate();
        });
        // The duration is read at each start, so a subclass change to it takes effect only on the
        // next start() call.
        animator.setDuration(duration);
        animator.start();
    }

    public void stop() {
        animator.cancel();
        reset();
    }
}
