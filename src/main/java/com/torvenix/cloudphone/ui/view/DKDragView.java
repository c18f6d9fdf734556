/*
 * Lets the user drag an image view around its parent. onTouchEvent turns raw finger movement into
 * a new position, and moveTo clamps every position to the parent minus the margins set through
 * setDragMargins. On release the view either reports a click or snaps to a side and reports
 * onDragEnd.
 */
package com.torvenix.cloudphone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating ball that can be dragged inside its parent, kept clear of the drag margins. After a
 * drag it snaps to the nearer side edge; a tap without a drag is reported as a click.
 */
public class DKDragView extends AppCompatImageView {

    public interface FloatingBallClickCallback {
        void onClick();

        void onDragEnd();
    }

    private final int touchSlop;
    /**
     * Margins in left, top, right, bottom order, in pixels.
     */
    private final int[] margins = new int[4];
    private FloatingBallClickCallback callback;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public DKDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(FloatingBallClickCallback callback) {
        this.callback = callback;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        setDragMargins(left, top, right, bottom);
    }

    /**
     * Sets the free space kept along each parent edge and moves the ball back inside it.
     */
    public void setDragMargins(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
        // Posted so the clamp runs after layout, when the parent and view sizes are known.
        post(() -> moveTo(getX(), getY()));
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null || parent.getWidth() == 0) {
            return;
        }
        float maxX = parent.getWidth() - getWidth() - margins[2];
        float maxY = parent.getHeight() - getHeight() - margins[3];
        // Example: a 1080-wide parent, a 150-wide ball and a right margin of 20 give maxX 910, so
        // x 1000 becomes 910. With a left margin of 10, x -5 becomes 10. If the ball is too big to
        // fit, the left or top margin wins.
        setX(Math.max(margins[0], Math.min(x, maxX)));
        setY(Math.max(margins[1], Math.min(y, maxY)));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag,
                // which would shift view-local coordinates.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the finger passes the touch slop, the gesture stays a drag even if it
                // returns near the start.
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    moveTo(downX + dx, downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else {
                    View parent = (View) getParent();
                    // Picks the side nearer the ball's centre; moveTo clamps 0 to the left margin
                    // and Float.MAX_VALUE to maxX.
                    boolean toLeft = parent == null || getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    moveTo(toLeft ? 0 : Float.MAX_VALUE, getY());
                    if (callback != null) {
                        callback.onDragEnd();
                    }
                }
                return true;
            default:
                // Cancel and other actions get the default handling, so a cancelled drag neither
                // snaps nor reports.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback != null) {
            callback.onClick();
        }
        return true;
    }
}
