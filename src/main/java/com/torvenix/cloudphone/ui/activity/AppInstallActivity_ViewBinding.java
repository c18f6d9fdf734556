/*
 * Connects AppInstallActivity's annotated fields to views in the layout and attaches click
 * listeners to the upload and device-picker texts. The constructor resolves each required view by
 * id, casts it and stores it on the activity. It keeps the clickable views so unbind can detach
 * their listeners and clear every field.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.indicator.MagicIndicator;

public class AppInstallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AppInstallActivity target;
  /**
   * Held only so unbind can remove the listener it set.
   */
  private View uploadView;
  private View cloudPhoneSelectView;

  @UiThread
  public AppInstallActivity_ViewBinding(AppInstallActivity target) {
    // Uses the window's decor view as the root to search, so all views of the activity layout are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInstallActivity_ViewBinding(AppInstallActivity target, View source) {
    this.target = target;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.app_install_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.app_install_viewpager, "field 'mViewpager'", ViewPager.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // Found first as a plain View because it serves as both a field and a click target; it is then
    // cast for the field.
    View view = Utils.findRequiredView(source, R.id.tv_upload, "field 'uploadTextView' and method 'onViewClicked'");
    target.uploadTextView = Utils.castView(view, R.id.tv_upload, "field 'uploadTextView'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new AppInstallFirstClick(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect' and method 'onViewClicked'");
    target.tvCloudPhoneSelect = Utils.castView(view, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect'", TextView.class);
    cloudPhoneSelectView = view;
    view.setOnClickListener(new AppInstallSecondClick(this, target));
    target.cloudPhoneSelectRl = Utils.findRequiredViewAsType(source, R.id.rl_cloud_phone_select, "field 'cloudPhoneSelectRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInstallActivity target = this.target;
    // A second unbind call fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewpager = null;
    target.titleTextView = null;
    target.uploadTextView = null;
    target.tvCloudPhoneSelect = null;
    target.cloudPhoneSelectRl = null;

    // Removes the listeners, which were built with both this binding and the activity, so the
    // views no longer refer to them.
    uploadView.setOnClickListener(null);
    uploadView = null;
    cloudPhoneSelectView.setOnClickListener(null);
    cloudPhoneSelectView = null;
  }
}
