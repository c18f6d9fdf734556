/*
 * Attaches AppShortcutActivity's list, status view, search box and clear icon to its fields. It
 * also gives the search, help and upload buttons one debouncing listener each, which calls
 * onViewClicked with the tapped view. The three buttons are kept in clickViews, so unbind can null
 * the fields and then strip their listeners in one loop.
 */
package com.torvenix.cloudphone.ui.activity.shortcut;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;

/**
 * Binds the shortcut screen's views, and its search, help and create buttons to onViewClicked.
 */
public class AppShortcutActivity_ViewBinding implements Unbinder {
    private AppShortcutActivity target;
    /**
     * Holds the tv_search, iv_help_notify and tv_upload views in that order; it is null after
     * unbind.
     */
    private View[] clickViews;

    @UiThread
    public AppShortcutActivity_ViewBinding(AppShortcutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppShortcutActivity_ViewBinding(final AppShortcutActivity target, View source) {
        this.target = target;
        target.recyclerviewShortcut = Utils.findRequiredViewAsType(source, R.id.recyclerview_shortcut, "field 'recyclerviewShortcut'", RecyclerView.class);
        target.statusViewShortcut = Utils.findRequiredViewAsType(source, R.id.status_view_shortcut, "field 'statusViewShortcut'", StatusView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
        // editDeleteIv is the clear icon that the search box's text watcher shows or hides.
        target.editDeleteIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_delete, "field 'editDeleteIv'", ImageView.class);
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.iv_help_notify, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'")};
        for (View view : clickViews) {
            // Each view gets its own listener, and every listener forwards to onViewClicked, so
            // the activity tells the buttons apart by the view it receives.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AppShortcutActivity target = this.target;
        // A repeated unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerviewShortcut = null;
        target.statusViewShortcut = null;
        target.searchEditText = null;
        target.editDeleteIv = null;
        // Removes each listener so no button keeps a reference to the activity after unbind.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
