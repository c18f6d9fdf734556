package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/** Stand-in for gcssloop's PagerGridSnapHelper: settles a PagerGridLayoutManager on whole pages. */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.onePageSize;
        // Pages run only horizontally here: y is always 0 and offsets come from width and offsetX,
        // while the library's layout manager can also page vertically.
        return new int[]{page * manager.getWidth() - manager.offsetX, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getWidth() == 0) {
            return null;
        }
        int page = Math.round(manager.offsetX / (float) manager.getWidth());
        return manager.findViewByPosition(page * manager.onePageSize);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int width = manager.getWidth();
        if (width == 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int page;
        if (manager.allowContinuousScroll) {
            page = Math.round((manager.offsetX + calculateScrollDistance(velocityX, velocityY)[0]) / (float) width);
        } else {
            page = manager.offsetX / width + (velocityX > 0 ? 1 : 0);
        }
        page = Math.max(0, Math.min(page, manager.pageCount() - 1));
        return page * manager.onePageSize;
    }
}
