/*
 * Assigns MyOrderActivity's status view, refresh layout and order list from its layout and clears
 * those three fields on unbind; it binds no click handlers.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;

/**
 * Binds the order list of MyOrderActivity. unbind may run only once.
 */
public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;
    // Throws if the id is missing or has the wrong type, so all three views are required.
    target.myOrderStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_order, "field 'myOrderStatusView'", StatusView.class);
    target.myOrderSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_order, "field 'myOrderSmartRefreshLayout'", SmartRefreshLayout.class);
    target.myOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_order, "field 'myOrderRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrderStatusView = null;
    target.myOrderSmartRefreshLayout = null;
    target.myOrderRecyclerView = null;
  }
}
