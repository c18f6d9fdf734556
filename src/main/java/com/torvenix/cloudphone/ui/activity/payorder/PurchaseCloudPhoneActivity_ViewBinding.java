/*
 * Assigns the purchase screen's views to PurchaseCloudPhoneActivity's fields and wires iv_add,
 * iv_sub and ll_expand to its onClick. Each of the three uses its own listener class, built with
 * this binding and the activity. ll_expand is looked up once and cast so that it also fills
 * expandLl. unbind clears all eighteen view fields, then detaches and forgets the three click
 * views.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvenix.cloudphone.R;

/**
 * Binds the view fields of PurchaseCloudPhoneActivity and its three onClick views. unbind may run
 * only once.
 */
public class PurchaseCloudPhoneActivity_ViewBinding implements Unbinder {
  private PurchaseCloudPhoneActivity target;
  /**
   * The click views are held only so unbind can remove their listeners; all are null after unbind.
   */
  private View addView;
  private View subView;
  private View expandView;

  @UiThread
  public PurchaseCloudPhoneActivity_ViewBinding(PurchaseCloudPhoneActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseCloudPhoneActivity_ViewBinding(PurchaseCloudPhoneActivity target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing or has the wrong type, so the layout must contain
    // every one of these views.
    target.mSystemRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_system, "field 'mSystemRecyclerView'", RecyclerView.class);
    target.modelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_model_level, "field 'modelRecyclerView'", RecyclerView.class);
    target.mCycleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_cycle, "field 'mCycleRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_buy, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.systemLl = Utils.findRequiredViewAsType(source, R.id.ll_system, "field 'systemLl'", LinearLayout.class);
    target.modelLl = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'modelLl'", LinearLayout.class);
    target.notofyLl = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'notofyLl'", LinearLayout.class);
    target.expandArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'expandArrowIv'", ImageView.class);
    target.expandTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_expand_title, "field 'expandTitleTv'", TextView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTextView'", TextView.class);
    target.costNumLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'costNumLinearLayout'", LinearLayout.class);
    target.devicesCountTv = Utils.findRequiredViewAsType(source, R.id.tv_devices_count, "field 'devicesCountTv'", TextView.class);
    target.costTextView = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'costTextView'", TextView.class);
    target.buyNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'buyNumberTv'", TextView.class);
    target.payTextView = Utils.findRequiredViewAsType(source, R.id.textview_pay, "field 'payTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.titleTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'titleTextView1'", TextView.class);
    // Only the listener matters for iv_add and iv_sub, so no cast is made and no activity field is
    // set.
    View view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    addView = view;
    // The listener keeps both this binding and the activity until unbind removes it.
    view.setOnClickListener(new PurchaseActivityClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onClick'");
    subView = view;
    view.setOnClickListener(new PurchaseActivityClickListener2(this, target));
    // One lookup serves both roles; castView checks that the view is a LinearLayout before it is
    // assigned to expandLl.
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'expandLl' and method 'onClick'");
    target.expandLl = Utils.castView(view, R.id.ll_expand, "field 'expandLl'", LinearLayout.class);
    expandView = view;
    view.setOnClickListener(new PurchaseActivityClickListener3(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseCloudPhoneActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemRecyclerView = null;
    target.modelRecyclerView = null;
    target.mCycleRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.systemLl = null;
    target.modelLl = null;
    target.notofyLl = null;
    target.expandArrowIv = null;
    target.expandTitleTv = null;
    target.numberTextView = null;
    target.costNumLinearLayout = null;
    target.devicesCountTv = null;
    target.costTextView = null;
    target.buyNumberTv = null;
    target.payTextView = null;
    target.expandLl = null;
    target.titleTextView = null;
    target.titleTextView1 = null;

    // Removing each listener drops the view's link to the activity, and the binding then drops the
    // view.
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
