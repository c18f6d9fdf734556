package com.shehuan.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvenix.cloudphone.R;

/**
 * Stand-in for shehuan StatusView: a FrameLayout that shows either its content (the children from
 * XML) or one of its empty, error and loading views (layouts sv_empty_view, sv_error_view,
 * sv_loading_view). A convert listener is called each time its view is shown.
 */
public class StatusView extends FrameLayout {
    private View emptyView;
    private View errorView;
    private View loadingView;
    private StatusViewConvertListener emptyConvertListener;
    private StatusViewConvertListener errorConvertListener;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmptyViewConvertListener(StatusViewConvertListener listener) {
        emptyConvertListener = listener;
    }

    public void setOnErrorViewConvertListener(StatusViewConvertListener listener) {
        errorConvertListener = listener;
    }

    public void showContentView() {
        show(null, null);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = inflate(R.layout.sv_empty_view);
        }
        show(emptyView, emptyConvertListener);
    }

    public void showErrorView() {
        if (errorView == null) {
            errorView = inflate(R.layout.sv_error_view);
        }
        show(errorView, errorConvertListener);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflate(R.layout.sv_loading_view);
        }
        // The loading view gets no convert listener in this stub, unlike the library, which also
        // offers setOnLoadingViewConvertListener.
        show(loadingView, null);
    }

    /** Back to the content. */
    public void reset() {
        showContentView();
    }

    private View inflate(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    private void show(View statusView, StatusViewConvertListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == emptyView || child == errorView || child == loadingView;
            child.setVisibility(child == statusView || (statusView == null && !isStatusView) ? VISIBLE : GONE);
        }
        if (listener != null) {
            listener.onConvert(new ViewHolder(statusView));
        }
    }
}
