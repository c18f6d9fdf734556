/*
 * Binds SelectRechargeTypeActivity's list and confirm button from the layout; the activity sets
 * the button's click handler itself, so unbind only clears the two fields.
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

public class SelectRechargeTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind so a repeated call can be detected.
   */
  private SelectRechargeTypeActivity target;

  @UiThread
  public SelectRechargeTypeActivity_ViewBinding(SelectRechargeTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRechargeTypeActivity_ViewBinding(SelectRechargeTypeActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a TextView, naming the field in the message.
    target.uploadTv = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'uploadTv'", TextView.class);
    target.rvAppInstallList = Utils.findRequiredViewAsType(source, R.id.rv_app_install_list, "field 'rvAppInstallList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRechargeTypeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadTv = null;
    target.rvAppInstallList = null;

  }
}
