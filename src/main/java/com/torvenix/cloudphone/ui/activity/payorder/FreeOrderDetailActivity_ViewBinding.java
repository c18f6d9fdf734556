/*
 * Looks up the number, name, model and creation time text views of FreeOrderDetailActivity and
 * assigns them to its fields. unbind clears the same four fields.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

/**
 * Binds the trial order fields of FreeOrderDetailActivity. unbind may run only once.
 */
public class FreeOrderDetailActivity_ViewBinding implements Unbinder {
  private FreeOrderDetailActivity target;

  @UiThread
  public FreeOrderDetailActivity_ViewBinding(FreeOrderDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeOrderDetailActivity_ViewBinding(FreeOrderDetailActivity target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing or is not a TextView, so all four views are
    // required.
    target.orderDetailNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_no, "field 'orderDetailNoTv'", TextView.class);
    target.orderDetailNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'orderDetailNameTv'", TextView.class);
    target.orderModelTv = Utils.findRequiredViewAsType(source, R.id.tv_order_model, "field 'orderModelTv'", TextView.class);
    target.orderDetailCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'orderDetailCreateTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeOrderDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailNoTv = null;
    target.orderDetailNameTv = null;
    target.orderModelTv = null;
    target.orderDetailCreateTimeTv = null;
  }
}
