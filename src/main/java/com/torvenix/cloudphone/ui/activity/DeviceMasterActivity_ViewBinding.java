/*
 * Looks up DeviceMasterActivity's title, model label and confirm button in a source view and
 * attaches a separate click listener to tv_new_device, tv_confirm and tv_app_clear. It keeps the
 * three clicked views so that unbind can detach their listeners and null the activity's fields;
 * unbind may run only once.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

/**
 * Binds DeviceMasterActivity's views and its three click handlers; unbind releases them.
 */
public class DeviceMasterActivity_ViewBinding implements Unbinder {
    private DeviceMasterActivity target;
    private View newDeviceView;
    private View confirmView;
    private View appClearView;

    @UiThread
    public DeviceMasterActivity_ViewBinding(DeviceMasterActivity target) {
        // Binding an activity searches its window from the decor view down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceMasterActivity_ViewBinding(DeviceMasterActivity target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.phoneModelTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'phoneModelTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_new_device, "method 'onViewClicked'");
        newDeviceView = view;
        view.setOnClickListener(new DeviceMasterClickListener(this, target));
        // tv_confirm is both a field and a click target, so one lookup serves both; castView then
        // checks that it is a TextView and throws otherwise.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DeviceMasterBinderClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_app_clear, "method 'onViewClicked'");
        appClearView = view;
        view.setOnClickListener(new DeviceMasterSecondClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceMasterActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleTv = null;
        target.phoneModelTv = null;
        // All three fields are nulled, including confirmTv, which the constructor set through the
        // click lookup rather than a field lookup.
        target.confirmTv = null;
        newDeviceView.setOnClickListener(null);
        newDeviceView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        appClearView.setOnClickListener(null);
        appClearView = null;
    }
}
