/*
 * Connects RegisterTelActivity to its layout. It looks up each required view, stores it in the
 * activity's package-private fields and attaches click listeners, and unbind undoes all of it,
 * once. The SMS-code button and the password toggle are both fields and click targets, the
 * agreement checkbox is only a field, and the register, user-agreement and privacy views are only
 * click targets. Their ids match the @OnClick list on RegisterTelActivity.onClick, and each
 * clickable view is also kept here for listener removal.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;

public class RegisterTelActivity_ViewBinding implements Unbinder {
    private RegisterTelActivity target;
    private View viewPrivacy;
    private View viewLogin;
    private View viewPasswordToggle;
    private View viewGetSmsCode;
    private View viewUserProtocol;

    @UiThread
    public RegisterTelActivity_ViewBinding(RegisterTelActivity target) {
        // Binds against the decor view, so the content must already be set; any missing required
        // id throws at once.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterTelActivity_ViewBinding(final RegisterTelActivity target, View source) {
        this.target = target;

        View view;
        target.mLoginSmsCodeText = Utils.findRequiredViewAsType(source, R.id.edittext_login_smscode_text, "field 'mLoginSmsCodeText'", TextInputEditText.class);
        target.mLoginMobileText = Utils.findRequiredViewAsType(source, R.id.edittext_login_mobile_text, "field 'mLoginMobileText'", TextInputEditText.class);
        target.mLoginPasswordText = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_text, "field 'mLoginPasswordText'", TextInputEditText.class);
        // Looked up untyped first because the view is both cast into mTvGetSmsCode and kept in
        // viewGetSmsCode as the listener host; castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.textview_get_smscode, "field 'mTvGetSmsCode' and method 'onClick'");
        target.mTvGetSmsCode = Utils.castView(view, R.id.textview_get_smscode, "field 'mTvGetSmsCode'", TextView.class);
        viewGetSmsCode = view;
        view.setOnClickListener(new RegisterTelGetSmsCodeClickListener(this, target));
        target.errPhoneRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_err_remind, "field 'errPhoneRemindTv'", TextView.class);
        target.errSmsCodeRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_smscode_err_remind, "field 'errSmsCodeRemindTv'", TextView.class);
        target.errPasswordRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind, "field 'errPasswordRemindTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_password_toggle, "field 'passwordToggle' and method 'onClick'");
        target.passwordToggle = Utils.castView(view, R.id.cb_password_toggle, "field 'passwordToggle'", CheckBox.class);
        viewPasswordToggle = view;
        view.setOnClickListener(new RegisterTelPasswordToggleClickListener(this, target));
        // cbBrand gets no listener; onClick only reads its checked state when registering.
        target.cbBrand = Utils.findRequiredViewAsType(source, R.id.cb_brand, "field 'cbBrand'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.textview_login, "method 'onClick'");
        viewLogin = view;
        view.setOnClickListener(new RegisterTelLoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
        viewUserProtocol = view;
        view.setOnClickListener(new RegisterTelUserProtocolClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        viewPrivacy = view;
        view.setOnClickListener(new RegisterTelPrivacyClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterTelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a second unbind throws instead of running on cleared fields.
        this.target = null;

        target.mLoginSmsCodeText = null;
        target.mLoginMobileText = null;
        target.mLoginPasswordText = null;
        target.mTvGetSmsCode = null;
        target.errPhoneRemindTv = null;
        target.errSmsCodeRemindTv = null;
        target.errPasswordRemindTv = null;
        target.passwordToggle = null;
        target.cbBrand = null;

        // Listener removal uses this binding's own references because the activity fields were
        // just cleared, and three of these views have no activity field at all.
        viewGetSmsCode.setOnClickListener(null);
        viewGetSmsCode = null;
        viewPasswordToggle.setOnClickListener(null);
        viewPasswordToggle = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
    }
}
