/*
 * Connects ForgetPasswordActivity's @BindView fields and button clicks to the views of its layout,
 * and undoes that in unbind. The constructor looks up each id under the given root view and writes
 * the view into the activity. It attaches a ForgetPasswordClickListener2 to the get-code button
 * and a ForgetPasswordClickListener to the confirm button. unbind nulls those fields and listeners
 * and may be called only once.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewGetSmsCode;

  private View viewLogin;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in the message.
    target.mLoginSmsCodeText = Utils.findRequiredViewAsType(source, R.id.edittext_login_smscode_text, "field 'mLoginSmsCodeText'", TextInputEditText.class);
    target.mLoginMobileText = Utils.findRequiredViewAsType(source, R.id.edittext_login_mobile_text, "field 'mLoginMobileText'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.textview_get_smscode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = Utils.castView(view, R.id.textview_get_smscode, "field 'mTvGetSmsCode'", TextView.class);
    // The clicked views are kept so unbind can remove their listeners.
    viewGetSmsCode = view;
    view.setOnClickListener(new ForgetPasswordClickListener2(this, target));
    target.errPhoneRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_err_remind, "field 'errPhoneRemindTv'", TextView.class);
    target.errPasswordRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind, "field 'errPasswordRemindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new ForgetPasswordClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a second call throw here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginSmsCodeText = null;
    target.mLoginMobileText = null;
    target.mTvGetSmsCode = null;
    target.errPhoneRemindTv = null;
    target.errPasswordRemindTv = null;

    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
