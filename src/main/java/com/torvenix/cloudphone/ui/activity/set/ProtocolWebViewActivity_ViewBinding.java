/*
 * Fills ProtocolWebViewActivity's web view, title and customer-service text fields from the
 * layout, and unbind sets them back to null. No click listeners are attached here.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.agentweb.LollipopFixedWebView;
import com.torvenix.cloudphone.R;

/**
 * Binds the web page screen's web view, title and customer-service link.
 */
public class ProtocolWebViewActivity_ViewBinding implements Unbinder {
    private ProtocolWebViewActivity target;

    @UiThread
    public ProtocolWebViewActivity_ViewBinding(ProtocolWebViewActivity target) {
        // Looks up the views in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolWebViewActivity_ViewBinding(ProtocolWebViewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once when the id is missing or the view is not a
        // LollipopFixedWebView, rather than leaving the field null.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.connectCustomTv = Utils.findRequiredViewAsType(source, R.id.tv_connect_custom, "field 'connectCustomTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolWebViewActivity target = this.target;
        // Guards against a second unbind: target is nulled before the fields, so a repeated call
        // is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
        target.titleTv = null;
        target.connectCustomTv = null;
    }
}
