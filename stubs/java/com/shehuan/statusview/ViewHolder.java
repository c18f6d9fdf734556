package com.shehuan.statusview;

import android.view.View;

/** Stand-in for shehuan StatusView's ViewHolder: looks up views in an empty/error/loading view. */
public class ViewHolder {
    private final View view;

    ViewHolder(View view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) view.findViewById(viewId);
    }
}
