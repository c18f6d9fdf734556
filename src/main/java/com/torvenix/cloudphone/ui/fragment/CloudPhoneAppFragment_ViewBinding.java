/*
 * Binds CloudPhoneAppFragment's statusView to the status_view_install view of its layout and
 * clears it again on unbind. findRequiredViewAsType throws if that view is missing or is not a
 * StatusView. A second unbind throws because target is already null.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class CloudPhoneAppFragment_ViewBinding implements Unbinder {
    private CloudPhoneAppFragment target;

    @UiThread
    public CloudPhoneAppFragment_ViewBinding(CloudPhoneAppFragment cloudPhoneAppFragment, View view) {
        this.target = cloudPhoneAppFragment;
        cloudPhoneAppFragment.statusView = Utils.findRequiredViewAsType(view, R.id.status_view_install, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudPhoneAppFragment cloudPhoneAppFragment = this.target;
        if (cloudPhoneAppFragment != null) {
            this.target = null;
            cloudPhoneAppFragment.statusView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
