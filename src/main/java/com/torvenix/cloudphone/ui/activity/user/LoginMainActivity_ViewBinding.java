/*
 * Binds LoginMainActivity's login screen. Eight views are stored in activity fields and eight
 * views get click listeners; the password toggle checkbox is in both groups. The clickable views
 * are collected in clickViews so unbind can remove every listener in one loop after nulling the
 * fields. Each array position is paired with its own listener class, so the array order decides
 * which handler a view gets.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;

/**
 * Binds the login screen's views onto LoginMainActivity fields and routes its clicks to onClick.
 */
public class LoginMainActivity_ViewBinding implements Unbinder {
    private LoginMainActivity target;
    /**
     * Views that have listeners, in binding order; index 7 is the password toggle. The array is
     * null after unbind.
     */
    private View[] clickViews;

    @UiThread
    public LoginMainActivity_ViewBinding(LoginMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
        this.target = target;
        // Found once and used twice: it is cast into the passwordToggle field and added last to
        // clickViews.
        View view = Utils.findRequiredView(source, R.id.cb_password_toggle, "field 'passwordToggle' and method 'onClick'");
        // castView checks that the found view really is a CheckBox before it is stored.
        target.passwordToggle = Utils.castView(view, R.id.cb_password_toggle, "field 'passwordToggle'", CheckBox.class);
        target.mLoginMobileText = Utils.findRequiredViewAsType(source, R.id.edittext_login_mobile_text, "field 'mLoginMobileText'", TextInputEditText.class);
        target.mLoginSmsCodeText = Utils.findRequiredViewAsType(source, R.id.edittext_login_smscode_text, "field 'mLoginSmsCodeText'", TextInputEditText.class);
        target.errPhoneRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_err_remind, "field 'errPhoneRemindTv'", TextView.class);
        target.errPasswordRemindTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind, "field 'errPasswordRemindTv'", TextView.class);
        target.mQQLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'mQQLogin'", ImageView.class);
        target.mWeiXinLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'mWeiXinLogin'", ImageView.class);
        target.cbBrand = Utils.findRequiredViewAsType(source, R.id.cb_brand, "field 'cbBrand'", CheckBox.class);
        // Order matters: each position in this array is matched to a listener class by index
        // below.
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.textview_login, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_login_by_sms, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_net, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tv_to_register, "method 'onClick'"),
                view};
        // Listeners by index: 0 login, 1 forgot password, 2 SMS login, 3 tv_net, 4 user protocol,
        // 5 privacy, 6 register, 7 password toggle. The login button and the toggle share the
        // LoginMainClickListener class, but each gets its own instance.
        clickViews[0].setOnClickListener(new LoginMainClickListener(this, target));
        clickViews[1].setOnClickListener(new LoginMainClickListener2(this, target));
        clickViews[2].setOnClickListener(new LoginMainClickListener3(this, target));
        clickViews[3].setOnClickListener(new LoginMainClickListener4(this, target));
        clickViews[4].setOnClickListener(new LoginMainClickListener5(this, target));
        clickViews[5].setOnClickListener(new LoginMainClickListenerOne(this, target));
        clickViews[6].setOnClickListener(new LoginMainClickListenerTwo(this, target));
        clickViews[7].setOnClickListener(new LoginMainClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginMainActivity target = this.target;
        // A repeated unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.passwordToggle = null;
        target.mLoginMobileText = null;
        target.mLoginSmsCodeText = null;
        target.errPhoneRemindTv = null;
        target.errPasswordRemindTv = null;
        target.mQQLogin = null;
        target.mWeiXinLogin = null;
        target.cbBrand = null;
        // Clears all eight listeners, including the toggle's, so no view keeps the activity
        // reachable.
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews = null;
    }
}
