/*
 * Binds SelectTransferDeviceActivity's upload button and expandable list to their layout views by
 * id, and unbind clears those fields again. The one-argument constructor searches under the
 * activity window's decor view. findRequiredViewAsType throws when a required view is missing or
 * has the wrong type. Calling unbind a second time throws IllegalStateException, because target is
 * nulled on the first call.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class SelectTransferDeviceActivity_ViewBinding implements Unbinder {
    private SelectTransferDeviceActivity target;

    @UiThread
    public SelectTransferDeviceActivity_ViewBinding(SelectTransferDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTransferDeviceActivity_ViewBinding(SelectTransferDeviceActivity target, View source) {
        this.target = target;

        target.uploadTv = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'uploadTv'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTransferDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.uploadTv = null;
        target.expandableListView = null;
    }
}
