/*
 * Binds TransferDeviceActivity's seven annotated views to their layout ids and clears them again
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view. findRequiredViewAsType throws when a required id is missing or its view has another type.
 * unbind nulls target before the fields, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class TransferDeviceActivity_ViewBinding implements Unbinder {
    private TransferDeviceActivity target;

    @UiThread
    public TransferDeviceActivity_ViewBinding(TransferDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferDeviceActivity_ViewBinding(TransferDeviceActivity target, View source) {
        this.target = target;

        // Each id must exist under source. The quoted field name is used only in the error message
        // when the view is not found.
        target.selectCbLl = Utils.findRequiredViewAsType(source, R.id.ll_authorize_strategy, "field 'selectCbLl'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.cbBrand = Utils.findRequiredViewAsType(source, R.id.cb_brand, "field 'cbBrand'", CheckBox.class);
        target.tvCreateAuthorize = Utils.findRequiredViewAsType(source, R.id.tv_create_authorize, "field 'tvCreateAuthorize'", TextView.class);
        target.selectIdTv = Utils.findRequiredViewAsType(source, R.id.tv_authorize_authorization, "field 'selectIdTv'", TextView.class);
        target.setPassword = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'setPassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectCbLl = null;
        target.etSearch = null;
        target.etPassword = null;
        target.cbBrand = null;
        target.tvCreateAuthorize = null;
        target.selectIdTv = null;
        target.setPassword = null;
    }
}
