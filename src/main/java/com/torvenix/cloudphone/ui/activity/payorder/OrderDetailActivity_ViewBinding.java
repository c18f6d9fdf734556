/*
 * Assigns twelve views of OrderDetailActivity's layout to its fields and clears all twelve on
 * unbind. They are text views for the order's number, name, image, model, creation time, pay
 * amount, pay status, phone number and count, two LinearLayout containers, and the continue-pay
 * text. No click listeners are attached here.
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

/**
 * Binds the order fields of OrderDetailActivity. unbind may run only once.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing or is not the requested class, so the layout must
    // hold all twelve views.
    target.orderDetailNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_no, "field 'orderDetailNoTv'", TextView.class);
    target.orderDetailNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'orderDetailNameTv'", TextView.class);
    target.orderImageTv = Utils.findRequiredViewAsType(source, R.id.tv_order_image, "field 'orderImageTv'", TextView.class);
    target.orderModelTv = Utils.findRequiredViewAsType(source, R.id.tv_order_model, "field 'orderModelTv'", TextView.class);
    target.orderDetailCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'orderDetailCreateTimeTv'", TextView.class);
    target.orderDetailPayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_amount, "field 'orderDetailPayAmountTv'", TextView.class);
    target.orderDetailPayStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_status, "field 'orderDetailPayStatusTv'", TextView.class);
    // The two containers are typed as LinearLayout, so changing either to another layout class
    // makes its lookup throw.
    target.devicesNoLl = Utils.findRequiredViewAsType(source, R.id.ll_devices_no, "field 'devicesNoLl'", LinearLayout.class);
    target.orderPhoneNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phoneNo, "field 'orderPhoneNoTv'", TextView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imageLl'", LinearLayout.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_phone_number, "field 'numberTv'", TextView.class);
    // tv_continue_pay is bound only as a field and gets no listener from this binding.
    target.continuePayTv = Utils.findRequiredViewAsType(source, R.id.tv_continue_pay, "field 'continuePayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailNoTv = null;
    target.orderDetailNameTv = null;
    target.orderImageTv = null;
    target.orderModelTv = null;
    target.orderDetailCreateTimeTv = null;
    target.orderDetailPayAmountTv = null;
    target.orderDetailPayStatusTv = null;
    target.devicesNoLl = null;
    target.orderPhoneNoTv = null;
    target.imageLl = null;
    target.numberTv = null;
    target.continuePayTv = null;
  }
}
