package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for gcssloop's PagerGridLayoutManager: lays the items out in pages of rows x columns
 * cells, one page per RecyclerView width, pages side by side (the horizontal orientation, 1, that
 * the app uses). The page listener hears the page count and the page that is shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    final int onePageSize;
    private final int rows;
    private final int columns;
    int offsetX;
    boolean allowContinuousScroll = true;
    private int pendingPage = -1;
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;

    /**
     * The orientation argument is ignored, and items always page sideways. The library can also
     * page vertically.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    /** Whether a fling may pass more than one page. */
    public void setAllowContinuousScroll(boolean allow) {
        allowContinuousScroll = allow;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void scrollToPage(int page) {
        pendingPage = page;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    int pageCount() {
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * getWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (pendingPage >= 0) {
            offsetX = pendingPage * getWidth();
            pendingPage = -1;
        }
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        fill(recycler);
        if (pageCount() != pageCount) {
            pageCount = pageCount();
            int count = pageCount;
            postOnAnimation(() -> {
                if (pageListener != null) {
                    pageListener.onPageSizeChanged(count);
                }
            });
        }
        updateCurrentPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updateCurrentPage();
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Integer.signum(targetPosition / onePageSize * getWidth() - offsetX), 0);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int itemWidth = width / columns;
        int itemHeight = getHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int index = i % onePageSize;
            int left = i / onePageSize * width + index % columns * itemWidth - offsetX;
            if (left + itemWidth <= 0 || left >= width) {
                continue;
            }
            int top = index / columns * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void updateCurrentPage() {
        int width = getWidth();
        int page = width == 0 || getItemCount() == 0 ? -1 : Math.round(offsetX / (float) width);
        if (page >= 0 && page != currentPage) {
            currentPage = page;
            postOnAnimation(() -> {
                if (pageListener != null) {
                    pageListener.onPageSelect(page);
                }
            });
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
