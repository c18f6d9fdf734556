/*
 * Connects FileDiskUploadActivity's two view fields to their views in the layout and clears them
 * again. The one-argument constructor looks them up under the window's decor view; unbind nulls
 * the fields and throws IllegalStateException if called a second time.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class FileDiskUploadActivity_ViewBinding implements Unbinder {
    private FileDiskUploadActivity target;

    @UiThread
    public FileDiskUploadActivity_ViewBinding(FileDiskUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileDiskUploadActivity_ViewBinding(FileDiskUploadActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field when the id is missing or
        // the view has another type, rather than leaving the field null.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view_message, "field 'statusView'", StatusView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileDiskUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusView = null;
        target.recyclerView = null;
    }
}
