/*
 * Connects SelectCloudPhoneActivity's annotated fields to views in the inflated layout and routes
 * clicks on the all-select row and the upload button to onViewClicked. The one-argument
 * constructor binds against the activity's decor view; unbind releases the views and listeners and
 * may run only once.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class SelectCloudPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SelectCloudPhoneActivity target;

  /**
   * Kept so unbind can detach the listener installed in the constructor.
   */
  private View llAllSelectView;

  private View tvUploadView;

  @UiThread
  public SelectCloudPhoneActivity_ViewBinding(SelectCloudPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCloudPhoneActivity_ViewBinding(final SelectCloudPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rvAppInstallList = Utils.findRequiredViewAsType(source, R.id.rv_app_install_list, "field 'rvAppInstallList'", RecyclerView.class);
    target.installStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_install, "field 'installStatusView'", StatusView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_app_check, "field 'checkBox'", CheckBox.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_devices_select, "field 'tvAllSelect'", TextView.class);


    view = Utils.findRequiredView(source, R.id.ll_all_select, "method 'onViewClicked'");
    llAllSelectView=view;
    // DebouncingOnClickListener filters rapid repeated clicks before onViewClicked; both views
    // share that method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    tvUploadView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCloudPhoneActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppInstallList = null;
    target.installStatusView = null;
    target.checkBox = null;
    target.tvAllSelect = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    llAllSelectView.setOnClickListener(null);
    llAllSelectView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;

    }
  }
