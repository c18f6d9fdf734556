/*
 * Lets a signed-in user change the password by typing the old one, a new one and a confirmation.
 * All three are checked locally before RechargePresenter.modifyPassword is called with the stored
 * token. The new password is kept in a field at submit time, so onModifyPasswordResult can save it
 * encrypted under the "password" preference on status 1 and close the screen. Visibility toggles
 * and error labels go through two package-level static helpers that SmsModifyPasswordActivity also
 * calls. The forget link swaps this screen for the code-based flow.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.VerifyContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.presenter.RechargePresenter;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;

/**
 * 修改密码: changes the password with the old one; the new one replaces the saved password of the auto-login.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BamenMvpActivity<RechargePresenter> implements VerifyContract.VerifyView {
    @BindView(R.id.edittext_login_password_old)
    TextInputEditText mLoginPasswordOldTv;
    @BindView(R.id.tv_password_err_remind_old)
    TextView errPasswordRemindOldTv;
    @BindView(R.id.cb_password_toggle_old)
    CheckBox passwordToggleOld;
    @BindView(R.id.edittext_login_password_new)
    TextInputEditText mLoginPasswordNewTv;
    @BindView(R.id.tv_password_err_remind_new)
    TextView errPasswordRemindNewTv;
    @BindView(R.id.cb_password_toggle_new)
    CheckBox passwordToggleNew;
    @BindView(R.id.edittext_login_password_confirm)
    TextInputEditText mLoginPasswordConfirmTv;
    @BindView(R.id.tv_password_err_remind_confirm)
    TextView errPasswordRemindConfirmTv;
    @BindView(R.id.cb_password_toggle_confirm)
    CheckBox passwordToggleConfirm;
    /**
     * Set on every tap of the modify button, even when validation then fails, and read back only
     * when a successful result arrives.
     */
    private String newPassword;

    /**
     * One handler serves all five annotated ids; the switch on the clicked view's id picks the
     * action.
     */
    @OnClick({R.id.cb_password_toggle_old, R.id.cb_password_toggle_new, R.id.cb_password_toggle_confirm, R.id.tv_modify, R.id.tv_forget_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_password_toggle_old:
                toggle(passwordToggleOld, mLoginPasswordOldTv);
                break;
            case R.id.cb_password_toggle_new:
                toggle(passwordToggleNew, mLoginPasswordNewTv);
                break;
            case R.id.cb_password_toggle_confirm:
                toggle(passwordToggleConfirm, mLoginPasswordConfirmTv);
                break;
            // finish() removes this screen, so backing out of the code-based flow does not land
            // here again.
            case R.id.tv_forget_password:
                startActivity(new Intent(this, SmsModifyPasswordActivity.class));
                finish();
                break;
            case R.id.tv_modify:
                // Drops the tap when ClickUtils.isFastClick reports true, so a quick repeat cannot
                // send a second request.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                hideKeyboard();
                String oldPassword = mLoginPasswordOldTv.getText().toString().trim();
                newPassword = mLoginPasswordNewTv.getText().toString().trim();
                // Only the first failing check shows its label. The order is an empty old
                // password, then a new one AppUtils.isPasswordValid rejects (empty text gets
                // empty_password, anything else password_rule), then a confirmation that differs
                // after trimming.
                if (TextUtils.isEmpty(oldPassword)) {
                    showError(errPasswordRemindOldTv, getString(R.string.empty_password));
                } else if (!AppUtils.isPasswordValid(newPassword)) {
                    showError(errPasswordRemindNewTv, getString(TextUtils.isEmpty(newPassword) ? R.string.empty_password : R.string.password_rule));
                } else if (!newPassword.equals(mLoginPasswordConfirmTv.getText().toString().trim())) {
                    showError(errPasswordRemindConfirmTv, "两次输入的密码不一致");
                } else {
                    // The token is read from SpUtils with an empty-string default, so a missing
                    // token is still sent rather than stopping the call.
                    presenter.modifyPassword(oldPassword, newPassword, (String) SpUtils.get(this, "token", ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A CheckBox flips its checked state before its click listener runs, so the state read here is
     * the new one: checked shows plain text and unchecked masks it again.
     */
    static void toggle(CheckBox toggle, TextView field) {
        field.setTransformationMethod(toggle.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Sets visibility before text; nothing in this class hides the label again once it is shown.
     */
    static void showError(TextView remind, String text) {
        remind.setVisibility(View.VISIBLE);
        remind.setText(text);
    }

    @Override
    public void onModifyPasswordResult(DataObject result) {
        // Status 1 is success. Any other status, or a null result, falls to the toast, which
        // prefers the server message and uses network_err when that message is empty.
        if (result != null && result.getStatus() == 1) {
            SpUtils.put(this, "password", CryptoUtils.encryptDefault(newPassword));
            showToastImmediately("密码修改成功");
            finish();
        } else {
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.forget_ing));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
