/*
 * Connects ChangeDeviceActivity's four display views to fields and registers click listeners on
 * the confirm button and the two picker rows. Each view is found by id and required to exist. The
 * clickable ones are kept so unbind can detach their listeners.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class ChangeDeviceActivity_ViewBinding implements Unbinder {
  private ChangeDeviceActivity target;
  private View topView;
  private View secondView;
  /**
   * The three clickable views are held only so unbind can detach their listeners; they are not
   * stored on the activity.
   */
  private View uploadView;

  @UiThread
  public ChangeDeviceActivity_ViewBinding(ChangeDeviceActivity target) {
    // Searches from the decor view, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDeviceActivity_ViewBinding(ChangeDeviceActivity target, View source) {
    this.target = target;
    target.cddTv = Utils.findRequiredViewAsType(source, R.id.tv_change_device_detail, "field 'cddTv'", TextView.class);
    target.cbdTv = Utils.findRequiredViewAsType(source, R.id.tv_change_billing_detail, "field 'cbdTv'", TextView.class);
    target.cdbiIv = Utils.findRequiredViewAsType(source, R.id.iv_change_device_billing_icon, "field 'cdbiIv'", ImageView.class);
    target.cbiIv = Utils.findRequiredViewAsType(source, R.id.iv_change_billing_icon, "field 'cbiIv'", ImageView.class);
    // This view is only a click target, so it is not cast or stored on the activity.
    View view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new ChangeDeviceFirstClick(this, target));
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    topView = view;
    view.setOnClickListener(new ChangeDeviceSecondClick(this, target));
    view = Utils.findRequiredView(source, R.id.ll_second, "method 'onViewClicked'");
    secondView = view;
    view.setOnClickListener(new ChangeDeviceThirdClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDeviceActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cddTv = null;
    target.cbdTv = null;
    target.cdbiIv = null;
    target.cbiIv = null;

    // Each listener, built with this binding and the activity, is removed before the view
    // reference is dropped.
    uploadView.setOnClickListener(null);
    uploadView = null;
    topView.setOnClickListener(null);
    topView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
