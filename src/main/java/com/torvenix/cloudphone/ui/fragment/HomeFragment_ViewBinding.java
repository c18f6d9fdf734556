/*
 * Connects HomeFragment's view fields and click handlers to the inflated layout, and later
 * disconnects them. The constructor looks up each required view by id in source, casts it and
 * stores it on the fragment. For clickable views it also keeps the view here and attaches a
 * listener that calls back into the fragment. unbind reverses both halves. It must come after
 * construction and at most once, because it clears the target on the first call.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; view2131232005 and
   * viewDeviceCustom are the only references to their buttons, since the fragment gets no field
   * for them.
   */
  private View view2131232003;

  private View view2131232115;

  private View view2131231700;

  private View view2131232001;

  private View view2131232005;

  private View viewDeviceCustom;

  /**
   * Must run on the main thread. Each lookup throws if the id is absent from source or the view is
   * not of the requested type, so a layout change fails here rather than as a later null.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_home, "field 'mStatusView'", StatusView.class);
    target.phoneSingleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_single, "field 'phoneSingleRecyclerView'", RecyclerView.class);
    target.phoneMultiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_multi, "field 'phoneMultiRecyclerView'", RecyclerView.class);
    target.phoneIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_index, "field 'phoneIndexTv'", TextView.class);
    // A view that is both a field and a click target is fetched once, then cast for the field and
    // kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'refreshIv' and method 'onClick'");
    target.refreshIv = Utils.castView(view, R.id.iv_refresh, "field 'refreshIv'", ImageView.class);
    view2131232003 = view;
    view.setOnClickListener(new HomeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_all_devices, "field 'allDevicesTv' and method 'onClick'");
    target.allDevicesTv = Utils.castView(view, R.id.tv_all_devices, "field 'allDevicesTv'", TextView.class);
    view2131232115 = view;
    view.setOnClickListener(new HomeClickListener2(this, target));
    target.homeListLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_list, "field 'homeListLinearLayout'", LinearLayout.class);
    target.groupStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_group, "field 'groupStatusView'", StatusView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.searchPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_search_phone, "field 'searchPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_delete, "field 'editDeleteIv' and method 'onClick'");
    target.editDeleteIv = Utils.castView(view, R.id.iv_edit_delete, "field 'editDeleteIv'", ImageView.class);
    view2131231700 = view;
    view.setOnClickListener(new HomeClickListener3(this, target));
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_customer, "field 'homeCustomerIv' and method 'onClick'");
    target.homeCustomerIv = Utils.castView(view, R.id.iv_home_customer, "field 'homeCustomerIv'", ImageView.class);
    view2131232001 = view;
    view.setOnClickListener(new HomeClickListener4(this, target));
    // These two buttons only get listeners; both end up in HomeFragment.onClick, which receives
    // the view and so must tell them apart by it.
    view = Utils.findRequiredView(source, R.id.iv_home_device_refresh, "method 'onClick'");
    view2131232005 = view;
    view.setOnClickListener(new DeviceRefreshClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_home_device_custom, "method 'onClick'");
    viewDeviceCustom = view;
    view.setOnClickListener(new DeviceCustomClickListener(this, target));
  }

  /**
   * Nulls every field it set on the fragment and detaches each listener it attached, so neither
   * the fragment nor the listeners keep views after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.phoneSingleRecyclerView = null;
    target.phoneMultiRecyclerView = null;
    target.phoneIndexTv = null;
    target.refreshIv = null;
    target.allDevicesTv = null;
    target.homeListLinearLayout = null;
    target.groupStatusView = null;
    target.mExpandableListView = null;
    target.searchPhoneEt = null;
    target.editDeleteIv = null;
    target.titleTv = null;
    target.homeCustomerIv = null;

    view2131232003.setOnClickListener(null);
    view2131232003 = null;
    view2131232115.setOnClickListener(null);
    view2131232115 = null;
    view2131231700.setOnClickListener(null);
    view2131231700 = null;
    view2131232001.setOnClickListener(null);
    view2131232001 = null;
    view2131232005.setOnClickListener(null);
    view2131232005 = null;
    viewDeviceCustom.setOnClickListener(null);
    viewDeviceCustom = null;
  }
}
