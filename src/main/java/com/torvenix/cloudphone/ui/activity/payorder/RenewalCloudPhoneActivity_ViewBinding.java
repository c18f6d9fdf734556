/*
 * Wires RenewalCloudPhoneActivity to its layout. The constructor finds the device list and the
 * renew button in the given view tree and sets the button's click listener, and unbind undoes
 * both.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

/**
 * Binds the device list of RenewalCloudPhoneActivity and its renew button. unbind may run only once.
 */
public class RenewalCloudPhoneActivity_ViewBinding implements Unbinder {
  private RenewalCloudPhoneActivity target;
  private View renewalView;

  @UiThread
  public RenewalCloudPhoneActivity_ViewBinding(RenewalCloudPhoneActivity target) {
    // Uses the window's decor view, so the views are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalCloudPhoneActivity_ViewBinding(RenewalCloudPhoneActivity target, View source) {
    this.target = target;
    target.renewalRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_renewal_list, "field 'renewalRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_renewal, "method 'onClick'");
    renewalView = view;
    view.setOnClickListener(new RenewalActivityClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalCloudPhoneActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renewalRecyclerView = null;

    // Removing the listener drops the button's reference to the listener built with the activity.
    renewalView.setOnClickListener(null);
    renewalView = null;
  }
}
