/*
 * Binds and clears the three @BindView text views of PaySuccessActivity, looking each id up under
 * the given source view.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Defaults the source to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails on a missing or mismatched view, naming the field in the error.
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'orderNumberTv'", TextView.class);
    target.orderCostTv = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'orderCostTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberTv = null;
    target.orderCostTv = null;
    target.describeTv = null;
  }
}
