/*
 * Looks up DeviceAppClearActivity's title and two buttons in a source view and gives tv_cancel and
 * tv_clear their own click listeners. It keeps the button views so that unbind can detach those
 * listeners and clear the title field.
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
 * Binds DeviceAppClearActivity's title and its two click handlers; unbind releases them.
 */
public class DeviceAppClearActivity_ViewBinding implements Unbinder {
    private DeviceAppClearActivity target;
    private View cancelView;
    private View clearView;

    @UiThread
    public DeviceAppClearActivity_ViewBinding(DeviceAppClearActivity target) {
        // Binding an activity searches its window from the decor view down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAppClearActivity_ViewBinding(DeviceAppClearActivity target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DeviceAppClearClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DeviceAppClearClickListener2(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceAppClearActivity target = this.target;
        // unbind may run once; target is nulled next, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleTv = null;
        // Removing the listeners drops their references to the activity before the views are
        // released.
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
