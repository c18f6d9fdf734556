/*
 * Binds the twelve @BindView fields of OrderDetailActivity1 to their views and later clears them.
 * The constructor looks up each id under a source view. unbind nulls the target and every field,
 * so the binding no longer holds the activity or its views.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class OrderDetailActivity1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private OrderDetailActivity1 target;

  @UiThread
  public OrderDetailActivity1_ViewBinding(OrderDetailActivity1 target) {
    // Without an explicit source, the activity window's decor view is searched, which covers the
    // whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity1_ViewBinding(OrderDetailActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, and the quoted field
    // name appears in that error message.
    target.orderPhoneNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phoneNo, "field 'orderPhoneNoTv'", TextView.class);
    target.orderDetailNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_no, "field 'orderDetailNoTv'", TextView.class);
    target.orderDetailNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'orderDetailNameTv'", TextView.class);
    target.orderDetailCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'orderDetailCreateTimeTv'", TextView.class);
    target.orderDetailPayStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_status, "field 'orderDetailPayStatusTv'", TextView.class);
    target.orderImageTv = Utils.findRequiredViewAsType(source, R.id.tv_order_image, "field 'orderImageTv'", TextView.class);
    target.orderDetailPayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_amount, "field 'orderDetailPayAmountTv'", TextView.class);
    target.continuePayTv = Utils.findRequiredViewAsType(source, R.id.tv_continue_pay, "field 'continuePayTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phone_number, "field 'numberTv'", TextView.class);
    target.orderModelTv = Utils.findRequiredViewAsType(source, R.id.tv_order_model, "field 'orderModelTv'", TextView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imageLl'", LinearLayout.class);
    target.devicesNoLl = Utils.findRequiredViewAsType(source, R.id.ll_devices_no, "field 'devicesNoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity1 target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbound.
    target.orderPhoneNoTv = null;
    target.orderDetailNoTv = null;
    target.orderDetailNameTv = null;
    target.orderDetailCreateTimeTv = null;
    target.orderDetailPayStatusTv = null;
    target.orderImageTv = null;
    target.orderDetailPayAmountTv = null;
    target.continuePayTv = null;
    target.numberTv = null;
    target.orderModelTv = null;
    target.imageLl = null;
    target.devicesNoLl = null;
  }
}
