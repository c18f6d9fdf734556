/*
 * ButterKnife binding for BindPhoneActivity: the constructor finds the two text inputs, the two
 * error labels and the get-code view, stores them in the activity, and attaches click listeners to
 * the get-code and confirm views. It keeps its own references to those two clickable views so
 * unbind can detach their listeners before clearing every field it set.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View getSmsCodeView;

  private View loginView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The one-argument form searches from the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mLoginSmsCodeText = Utils.findRequiredViewAsType(source, R.id.edittext_login_smscode_text, "field 'mLoginSmsCodeText'", TextInputEditText.class);
    target.mLoginMobileText = Utils.findRequiredViewAsType(source, R.id.edittext_login_mobile_text, "field 'mLoginMobileText'", TextInputEditText.class);
    // The get-code view is both a field and a click target, so it is found once as a plain view,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.textview_get_smscode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = Utils.castView(view, R.id.textview_get_smscode, "field 'mTvGetSmsCode'", TextView.class);
    getSmsCodeView = view;
    view.setOnClickListener(new BindPhoneViewClickListener(this, target));
    target.errPhoneRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_err_remind, "field 'errPhoneRemindTv'", TextView.class);
    target.errPasswordRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind, "field 'errPasswordRemindTv'", TextView.class);
    // The confirm view has no field; it is looked up only to receive a listener.
    view = Utils.findRequiredView(source, R.id.textview_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new BindPhoneLoginClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginSmsCodeText = null;
    target.mLoginMobileText = null;
    target.mTvGetSmsCode = null;
    target.errPhoneRemindTv = null;
    target.errPasswordRemindTv = null;

    // Listeners are removed before the references are dropped, so the views no longer point at
    // this binding or the activity.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
