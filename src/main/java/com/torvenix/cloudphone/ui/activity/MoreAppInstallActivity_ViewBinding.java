/*
 * Connects MoreAppInstallActivity's annotated fields and its click handler to views in its layout.
 * The constructor looks up each id in the source view and casts the view to the field's type. For
 * the upload and help views it also keeps the view and attaches a listener that leads to
 * onViewClicked. unbind reverses this: it clears the activity's fields, removes the two listeners
 * and drops its own references.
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

public class MoreAppInstallActivity_ViewBinding implements Unbinder {
  private MoreAppInstallActivity target;

  private View uploadView;
  private View userHelpView;

  @UiThread
  public MoreAppInstallActivity_ViewBinding(MoreAppInstallActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    MoreAppInstallActivity target = this.target;
    // Because target is cleared first, a second call to unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewpager = null;
    target.titleTextView = null;
    target.uploadTextView = null;
    target.tvUploadTv = null;
    target.tvCloudPhoneSelect = null;
    target.cloudPhoneSelectRl = null;

    // Detaching the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    uploadView.setOnClickListener(null);
    uploadView = null;
    userHelpView.setOnClickListener(null);
    userHelpView = null;
  }

  @UiThread
  public MoreAppInstallActivity_ViewBinding(MoreAppInstallActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.app_install_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.app_install_viewpager, "field 'mViewpager'", ViewPager.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    View view;
    // findRequiredView fails if the id is missing from the layout. The view is kept so that unbind
    // can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'uploadTextView' and method 'onViewClicked'");
    target.uploadTextView = Utils.castView(view, R.id.tv_upload, "field 'uploadTextView'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new MoreAppViewClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.tv_user_help, "field 'tvUploadTv' and method 'onViewClicked'");
    target.tvUploadTv = Utils.castView(view, R.id.tv_user_help, "field 'tvUploadTv'", TextView.class);
    userHelpView = view;
    view.setOnClickListener(new MoreAppViewClickListenerAlt(this, target));

    target.tvCloudPhoneSelect = Utils.findRequiredViewAsType(source, R.id.tv_cloud_phone_select, "field 'tvCloudPhoneSelect'", TextView.class);
    target.cloudPhoneSelectRl = Utils.findRequiredViewAsType(source, R.id.rl_cloud_phone_select, "field 'cloudPhoneSelectRl'", RelativeLayout.class);
  }
}
