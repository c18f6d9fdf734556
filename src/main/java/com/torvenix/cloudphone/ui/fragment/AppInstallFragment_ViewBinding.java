/*
 * Connects AppInstallFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each ID under the given root and casts the view. unbind sets the
 * same five fields to null and may run only once per binding.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class AppInstallFragment_ViewBinding implements Unbinder {
    private AppInstallFragment target;

    @UiThread
    public AppInstallFragment_ViewBinding(AppInstallFragment appInstallFragment, View view) {
        this.target = appInstallFragment;
        // findRequiredViewAsType throws when the ID is missing or the view has another type,
        // naming the field from the description string. A layout change therefore fails here
        // rather than later.
        appInstallFragment.rvAppInstallList = Utils.findRequiredViewAsType(view, R.id.rv_app_install_list, "field 'rvAppInstallList'", RecyclerView.class);
        appInstallFragment.installStatusView = Utils.findRequiredViewAsType(view, R.id.status_view_install, "field 'installStatusView'", StatusView.class);
        appInstallFragment.searchEditText = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'searchEditText'", EditText.class);
        appInstallFragment.searchTextView = Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'searchTextView'", TextView.class);
        appInstallFragment.editDeleteIv = Utils.findRequiredViewAsType(view, R.id.iv_edit_delete, "field 'editDeleteIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: a second unbind finds it null and throws.
        AppInstallFragment appInstallFragment = this.target;
        if (appInstallFragment != null) {
            this.target = null;
            appInstallFragment.rvAppInstallList = null;
            appInstallFragment.installStatusView = null;
            appInstallFragment.searchEditText = null;
            appInstallFragment.searchTextView = null;
            appInstallFragment.editDeleteIv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
