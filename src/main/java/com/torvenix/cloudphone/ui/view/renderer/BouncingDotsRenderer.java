/*
 * Draws a centered row of circles in which one filled dot swaps places with its outlined
 * right-hand neighbour along a half-circle path. The pair moves one place right per segment of
 * progress, and the last dot swaps with the first. The builder collects optional overrides, which
 * build applies after the constructor's dp defaults. setAnimationProgress stores activeIndex,
 * horizontalOffset and arcOffsetY, and drawDots reads them, so each frame shows the last progress
 * that was set.
 */
package com.torvenix.cloudphone.ui.view.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animated renderer that draws a sequence of dots with a bouncing effect.
 */
public class BouncingDotsRenderer extends BaseRenderer {

    // ---------------------------------------------------------------------------------------------

    public static class BouncingDotsBuilder {

        /**
         * All fields start at 0. applyConfig treats 0 and negatives as "keep the default", and it
         * uses sizes set here as pixels with no dp conversion.
         */
        private Context context;

        private int dotCount;
        private int dotSpacing;
        private int dotRadius;
        private int duration;
        private int color;
        private int width;
        private int height;
        private int strokeWidth;

        public BouncingDotsBuilder(Context context) {
            this.context = context;
        }

        public BouncingDotsBuilder setDotCount(int dotCount) {
            this.dotCount = dotCount;
            return this;
        }

        public BouncingDotsBuilder setDotSpacing(int dotSpacing) {
            this.dotSpacing = dotSpacing;
            return this;
        }

        public BouncingDotsBuilder setDotRadius(int dotRadius) {
            this.dotRadius = dotRadius;
            return this;
        }

        public BouncingDotsBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public BouncingDotsBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public BouncingDotsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BouncingDotsBuilder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public BouncingDotsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public BouncingDotsRenderer build() {
            BouncingDotsRenderer renderer = new BouncingDotsRenderer(context);
            renderer.applyConfig(this);
            return renderer;
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static final float DEFAULT_WIDTH = 165.0F;
    private static final float DEFAULT_HEIGHT = 75.0F;
    private static final float DEFAULT_STROKE_WIDTH = 1.5F;

    private static final float DOT_RADIUS = 7.5F;
    private static final int DOT_COUNT = 5;

    private static final int DEFAULT_COLOR = Color.WHITE;

    private static final long ANIMATION_DURATION = 2500L;

    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private float dotSpacing;
    private float dotRadius;
    private float startX;
    private float strokeWidth;
    private float centerY;
    /**
     * The active dot is drawn shifted by +horizontalOffset and -arcOffsetY, and its partner by the
     * opposite amounts, so the two stay mirrored about their midpoint.
     */
    private float horizontalOffset;
    private float arcOffsetY;
    /**
     * Index of the filled, moving dot. Its partner is (activeIndex + 1) % dotCount, so the last
     * dot pairs with dot 0.
     */
    private int activeIndex;
    private int dotCount;

    private int dotColor;
    private float segmentFraction;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void reset() {}

    private void initDefaults(Context context) {
        width = DensityUtil.dpToPx(context, DEFAULT_WIDTH);
        height = DensityUtil.dpToPx(context, DEFAULT_HEIGHT);
        dotRadius = DensityUtil.dpToPx(context, DOT_RADIUS);
        strokeWidth = DensityUtil.dpToPx(context, DEFAULT_STROKE_WIDTH);
        dotColor = DEFAULT_COLOR;
        duration = ANIMATION_DURATION;
        dotCount = DOT_COUNT;
        dotSpacing = dotRadius; // consecutive dots will be separated by their radius
    }

    /**
     * startX splits the width left over after the dots and gaps equally between both sides. For
     * example, width 165, radius 7.5, spacing 7.5 and five dots give (165 - 75 - 30) / 2 = 30, so
     * the dot centers run from 37.5 to 127.5. segmentFraction is the share of progress given to
     * each swap.
     */
    private void computeLayout() {
        centerY = height / 2.0F;
        startX = (width - (2.0F * dotRadius * dotCount) - (dotSpacing * (dotCount - 1))) / 2.0F;
        segmentFraction = 1.0F / (float) dotCount;
    }

    private void updatePaint() {
        paint.setColor(dotColor);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * initDefaults must run first, because computeLayout and updatePaint read the values it sets.
     */
    private BouncingDotsRenderer(Context context) {
        super(context);
        initDefaults(context);
        computeLayout();
        updatePaint();
    }

    /**
     * Dot i rests at x = startX + dotRadius + i * (2 * dotRadius + dotSpacing). Only the active
     * dot and its partner get offsets.
     */
    @Override
    protected void drawDots(Canvas canvas) {
        int saveCount = canvas.save();
        for (int i = 0; i < dotCount; ++i) {
            if (i == activeIndex) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(startX + (((2 * i) + 1) * dotRadius) + (i * dotSpacing) + horizontalOffset, centerY - arcOffsetY, dotRadius, paint);
            } else if (i == ((activeIndex + 1) % dotCount)) {
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is centered on the circle, so outlined radii shrink by half the
                // stroke width to keep the outer edge at dotRadius.
                canvas.drawCircle(startX + (((2 * i) + 1) * dotRadius) + (i * dotSpacing) - horizontalOffset, centerY + arcOffsetY, dotRadius - (strokeWidth / 2.0F), paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(startX + (((2 * i) + 1) * dotRadius) + (i * dotSpacing), centerY, dotRadius - (strokeWidth / 2.0F), paint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Each of dotCount equal progress segments drives one swap along a half circle that spans the
     * pair. With the layout example, progress 0.3 gives activeIndex 1, a local and eased fraction
     * of 0.5, horizontalRadius 11.25, horizontalOffset 11.25 after doubling, normalizedX 0 and an
     * arc height of 11.25, which is the top of the arc.
     */
    @Override
    protected void setAnimationProgress(float progress) {
        activeIndex = (int) (progress / segmentFraction);

        float localProgress = (progress - activeIndex * segmentFraction) / segmentFraction;
        float moveFraction = INTERPOLATOR.getInterpolation(localProgress);

        float averageDiameter = (dotRadius * 2.0F + dotSpacing);
        // The last dot crosses the whole row to reach dot 0, so its arc spans dotCount - 1 steps
        // (90 in the example) and the offset turns negative.
        if (activeIndex == (dotCount - 1)) {
            averageDiameter = (dotRadius * 2.0F) * (dotCount - 1) + dotSpacing * (dotCount - 1);
        }
        float horizontalRadius = averageDiameter / 2.0F;
        horizontalOffset = moveFraction * horizontalRadius;
        if (activeIndex == (dotCount - 1)) {
            horizontalOffset = -(moveFraction * horizontalRadius);
        }

        // Doubled so that at eased fraction 1 each dot reaches its partner's resting center, one
        // full step away (22.5 in the example).
        horizontalOffset = horizontalOffset * 2;

        float normalizedX;
        if (activeIndex == (dotCount - 1)) {
            normalizedX = horizontalOffset + horizontalRadius;

        } else {
            normalizedX = horizontalOffset - horizontalRadius;
        }

        // The square root gives the arc height at normalizedX, which is zero at both ends. Since y
        // grows downward, a positive arcOffsetY lifts the active dot: even indices bounce it up,
        // while odd indices and the last index bounce it down.
        if (activeIndex % 2 == 0 && activeIndex != (dotCount - 1)) {
            // determining sign so that active dot is above
            arcOffsetY = (float) Math.sqrt(
                    Math.pow(horizontalRadius, 2.0D) - Math.pow(normalizedX, 2.0D)
            );
        } else {
            // determining sign so that active dot is below
            arcOffsetY = -(float) Math.sqrt(
                    Math.pow(horizontalRadius, 2.0D) - Math.pow(normalizedX, 2.0D)
            );
        }
    }

    /**
     * Applies to the shared paint, so every dot changes.
     */
    @Override
    protected void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    protected void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Builder values replace defaults only when positive, and color only when non-zero, so 0
     * cannot be chosen. If only dotRadius is set, dotSpacing keeps the default radius.
     */
    private void applyConfig(BouncingDotsBuilder builder) {
        width = builder.width > 0 ? builder.width : width;
        height = builder.height > 0 ? builder.height : height;
        strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
        dotRadius = builder.dotRadius > 0 ? builder.dotRadius : dotRadius;
        dotSpacing = builder.dotSpacing > 0 ? builder.dotSpacing : dotSpacing;
        dotCount = builder.dotCount > 0 ? builder.dotCount : dotCount;
        dotColor = builder.color != 0 ? builder.color : dotColor;
        duration = builder.duration > 0 ? builder.duration : duration;

        computeLayout();
        updatePaint();
    }
}
