/*
 * Runs a two-request password change for the phone number in HomeFragment.userInfo: sendSmsCode
 * asks for a code, then, after local checks, checkSmsCode verifies it. Replies arrive in showEvent
 * as typed events. A successful type 1 starts the resend countdown, and a successful type 2 fires
 * modifyPassword. showResult then stores the new password encrypted and closes. onDestroy empties
 * the countdown handler's queue.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ItemContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.presenter.AccountPresenter;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;

/**
 * 验证码修改密码: a code goes to the account's phone; once checked (event 2) the new password is submitted.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_sms_modify_password)
public class SmsModifyPasswordActivity extends BamenMvpActivity<AccountPresenter> implements ItemContract.View2 {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edittext_login_smscode_text)
    EditText etSmscode;
    @BindView(R.id.tv_smscode_err_remind)
    TextView tvSmscodeErrRemind;
    @BindView(R.id.textview_get_smscode)
    TextView textviewGetSmscode;
    @BindView(R.id.edittext_login_password_text)
    EditText etPassword;
    @BindView(R.id.tv_password_err_remind)
    TextView tvPasswordErrRemind;
    @BindView(R.id.cb_password_toggle)
    CheckBox passwordToggle;
    @BindView(R.id.edittext_login_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tv_password_err_remind_confirm)
    TextView tvPasswordErrRemindConfirm;
    @BindView(R.id.cb_password_toggle_confirm)
    CheckBox passwordToggleConfirm;
    /**
     * Package-visible so SmsCountdownHandler, which is given this activity, can use it; starts at
     * 60.
     */
    int countdownSeconds = 60;
    /**
     * The lint suppression covers a Handler subclass that holds the activity; onDestroy empties
     * its queue so no tick runs after the screen is gone.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new SmsCountdownHandler(this);
    private String phone;
    /**
     * Both are filled on each modify tap and read again when the type 2 event arrives, so the
     * values submitted are those from the tap that started the check.
     */
    private String smsCode;
    private String password;

    @Override
    public void initView() {
        // userInfo is a static on HomeFragment and is dereferenced here, so it must already be set
        // when this screen opens.
        phone = HomeFragment.userInfo.getPhone();
        tvPhone.setText(phone);
        etSmscode.addTextChangedListener(new SmsCodeErrorWatcher(this));
        etPassword.addTextChangedListener(new SmsPasswordErrorWatcher(this));
        etPasswordConfirm.addTextChangedListener(new SmsConfirmPasswordErrorWatcher(this));
    }

    @OnClick({R.id.textview_get_smscode, R.id.cb_password_toggle, R.id.cb_password_toggle_confirm, R.id.tv_modify})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cb_password_toggle:
                ModifyPasswordActivity.toggle(passwordToggle, etPassword);
                break;
            case R.id.cb_password_toggle_confirm:
                ModifyPasswordActivity.toggle(passwordToggleConfirm, etPasswordConfirm);
                break;
            case R.id.textview_get_smscode:
                // A fast repeat tap is ignored silently; the countdown starts only once the send
                // succeeds, in showEvent.
                if (!ClickUtils.isFastClick()) {
                    presenter.sendSmsCode(phone);
                }
                break;
            case R.id.tv_modify:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                hideKeyboard();
                smsCode = etSmscode.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                // Same order as ModifyPasswordActivity: an empty code, then a password
                // AppUtils.isPasswordValid rejects, then a mismatched confirmation. Only the first
                // failure is shown and nothing is sent.
                if (TextUtils.isEmpty(smsCode)) {
                    ModifyPasswordActivity.showError(tvSmscodeErrRemind, getString(R.string.empty_identifying_code));
                } else if (!AppUtils.isPasswordValid(password)) {
                    ModifyPasswordActivity.showError(tvPasswordErrRemind, getString(TextUtils.isEmpty(password) ? R.string.empty_password : R.string.password_rule));
                } else if (!password.equals(etPasswordConfirm.getText().toString().trim())) {
                    ModifyPasswordActivity.showError(tvPasswordErrRemindConfirm, "两次输入的密码不一致");
                } else {
                    // Only verifies the code; the password change waits for the type 2 success
                    // event.
                    presenter.checkSmsCode(phone, smsCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showEvent(DataObjectEvent event) {
        if (event.type == 1 && event.status == 1) {
            // Posts one message at once to the countdown handler, then confirms the send.
            handler.sendMessage(handler.obtainMessage());
            showToastImmediately(getString(R.string.send_identifying_code_to_tel_success));
        } else if (event.type == 2 && event.status == 1) {
            // The verified code goes in the first argument, followed by the new password and the
            // stored token.
            presenter.modifyPassword(smsCode, password, (String) SpUtils.get(this, "token", ""));
        } else {
            // Every other event, including a success of another type, toasts. The server message
            // is used when present; otherwise a type 2 failure gets err_identifying_code and
            // anything else gets network_err.
            showToastImmediately(TextUtils.isEmpty(event.msg) ? getString(event.type == 2 ? R.string.err_identifying_code : R.string.network_err) : event.msg);
        }
    }

    @Override
    public void showResult(DataObject result) {
        if (result != null && result.getStatus() == 1) {
            SpUtils.put(this, "password", CryptoUtils.encryptDefault(password));
            showToastImmediately("密码修改成功");
            finish();
        } else {
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, which stops the countdown.
        handler.removeCallbacksAndMessages(null);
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
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
