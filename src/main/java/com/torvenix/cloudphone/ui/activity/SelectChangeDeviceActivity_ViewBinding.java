/*
 * Connects SelectChangeDeviceActivity's fields to its layout, and routes clicks on the three tier
 * tabs to onViewClicked through one listener class per tab. The upload view and the list are only
 * bound as fields; the activity sets up their behaviour itself. unbind clears the fields and the
 * tab listeners, and throws if it is called a second time.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class SelectChangeDeviceActivity_ViewBinding implements Unbinder {
  private SelectChangeDeviceActivity target;

  private View normalVipView;
  private View highVipView;
  private View shareVipView;

  @UiThread
  public SelectChangeDeviceActivity_ViewBinding(SelectChangeDeviceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectChangeDeviceActivity target = this.target;
    // target is cleared before anything else, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadTv = null;
    target.normalVipTv = null;
    target.highVipTv = null;
    target.shareVipTv = null;
    target.rvAppInstallList = null;

    normalVipView.setOnClickListener(null);
    normalVipView = null;
    highVipView.setOnClickListener(null);
    highVipView = null;
    shareVipView.setOnClickListener(null);
    shareVipView = null;
  }

  @UiThread
  public SelectChangeDeviceActivity_ViewBinding(SelectChangeDeviceActivity target, View source) {
    this.target = target;

    target.uploadTv = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'uploadTv'", TextView.class);
    View view;
    // Each tab view is kept so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'normalVipTv' and method 'onViewClicked'");
    target.normalVipTv = Utils.castView(view, R.id.tv_1, "field 'normalVipTv'", TextView.class);
    normalVipView = view;
    view.setOnClickListener(new ChangeDeviceNormalClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.tv_2, "field 'highVipTv' and method 'onViewClicked'");
    target.highVipTv = Utils.castView(view, R.id.tv_2, "field 'highVipTv'", TextView.class);
    highVipView = view;
    view.setOnClickListener(new ChangeDeviceHighClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.tv_3, "field 'shareVipTv' and method 'onViewClicked'");
    target.shareVipTv = Utils.castView(view, R.id.tv_3, "field 'shareVipTv'", TextView.class);
    shareVipView = view;
    view.setOnClickListener(new ChangeDeviceShareClickListener(this, target));

    target.rvAppInstallList = Utils.findRequiredViewAsType(source, R.id.rv_app_install_list, "field 'rvAppInstallList'", RecyclerView.class);
  }
}
