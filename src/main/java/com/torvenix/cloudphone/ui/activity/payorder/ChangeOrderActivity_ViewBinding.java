/*
 * Butter Knife binding for ChangeOrderActivity. The constructor assigns its eight annotated view
 * fields from the given root, and unbind sets the same eight fields back to null. No click
 * listeners are attached here; the pay button's clicks are wired in the activity's initViews.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class ChangeOrderActivity_ViewBinding implements Unbinder {
  private ChangeOrderActivity target;

  @UiThread
  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
    // Without a root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has the wrong type, so
    // binding either sets all eight fields or fails.
    target.rvPayChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pay_channel, "field 'rvPayChannelRecyclerView'", RecyclerView.class);
    target.payTextView = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'payTextView'", TextView.class);
    target.ivOld = Utils.findRequiredViewAsType(source, R.id.iv_old, "field 'ivOld'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_amount1, "field 'tvAmount1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderActivity target = this.target;
    // Unbinding twice throws; target is cleared first, so the check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayChannelRecyclerView = null;
    target.payTextView = null;
    target.ivOld = null;
    target.ivNew = null;
    target.tvOld = null;
    target.tvNew = null;
    target.tvAmount = null;
    target.tvAmount1 = null;
  }
}
