/*
 * Runs the forgotten-password screen. It validates the phone number and asks the presenter whether
 * that number is registered. It requests an SMS code only when the number is registered, then
 * checks the entered code before handing phone and code to ResetPasswordActivity. Button taps in
 * onClick start presenter calls, and the replies come back through showEvent keyed by type: 4 for
 * the phone check, 1 for the code send and 2 for the code check. A successful send posts one
 * message to the countdown handler, whose pending messages are dropped in onDestroy.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.EventContract;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.presenter.VerifyCodePresenter2;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * 忘记密码界面
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BamenMvpActivity<VerifyCodePresenter2> implements EventContract.View2 {

    @BindView(R.id.edittext_login_mobile_text)
    TextInputEditText mLoginMobileText;
    @BindView(R.id.edittext_login_smscode_text)
    TextInputEditText mLoginSmsCodeText;
    @BindView(R.id.textview_get_smscode)
    TextView mTvGetSmsCode;
    @BindView(R.id.tv_phone_err_remind)
    TextView errPhoneRemindTv;
    @BindView(R.id.tv_password_err_remind)
    TextView errPasswordRemindTv;

    int countdownSeconds = 60;
    /**
     * Set from the phone box on each tap of either button and read back in showEvent when the
     * reply arrives, so later edits to the box do not change the number used for sendSmsCode or
     * passed to the reset screen.
     */
    private String phone;
    /**
     * Captured just before checkSmsCode and forwarded as the "smscode" extra when the check
     * succeeds.
     */
    private String smsCode;

    /**
     * Built with this activity; it is sent one message each time a code is sent successfully.
     */
    @SuppressLint("HandlerLeak") final
    Handler handler = new ForgetPasswordCountdownHandler(this);

    @Override
    public void onError(Throwable e) {
    }

    @OnClick({R.id.textview_get_smscode, R.id.textview_login})
    public void onClick(View v) {
        // A tap that ClickUtils flags as fast is dropped before the keyboard is hidden or any
        // check runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // 隐藏键盘
        hideKeyboard();
        switch (v.getId()) {
            case R.id.textview_get_smscode:
                // An empty or invalid number shows the matching text under the phone box and
                // stops; only a valid number reaches checkPhone, whose reply is handled as type 4.
                phone = mLoginMobileText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                    return;
                }
                if (!AppUtils.isValidPhone(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                    return;
                }
                presenter.checkPhone(phone);
                break;
            case R.id.textview_login:
                // Same phone checks as above, then the code only has to be non-empty; its error
                // goes to errPasswordRemindTv, the only other error view bound here.
                phone = mLoginMobileText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                    return;
                }
                if (!AppUtils.isValidPhone(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                    return;
                }
                smsCode = mLoginSmsCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    errPasswordRemindTv.setVisibility(View.VISIBLE);
                    errPasswordRemindTv.setText(getString(R.string.empty_identifying_code));
                    return;
                }
                presenter.checkSmsCode(phone, smsCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mLoginMobileText.addTextChangedListener(new ForgetPhoneErrorWatcher(this));
        mLoginSmsCodeText.addTextChangedListener(new ForgetPasswordErrorWatcher(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no countdown message is
        // handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.forget_ing));
    }

    @Override
    public VerifyCodePresenter2 createPresenter() {
        return new VerifyCodePresenter2();
    }

    @Override
    public void showEvent(DataObjectEvent dataObjectEvent) {
        // type tells which request replied and status 1 means the server accepted it; types other
        // than 1, 2 and 4 are ignored.
        int type = dataObjectEvent.type;
        switch (type) {
            case 1:
                if (dataObjectEvent.status == 1) {
                    // obtainMessage gives an empty message with what = 0, sent once per successful
                    // send.
                    handler.sendMessage(handler.obtainMessage());
                    showToastImmediately(getString(R.string.send_identifying_code_to_tel_success));
                } else {
                    showToastImmediately(TextUtils.isEmpty(dataObjectEvent.msg) ? getString(R.string.network_err) : dataObjectEvent.msg);
                }
                break;
            case 2:
                if (dataObjectEvent.status == 1) {
                    // Both captured values travel to the reset screen, and this screen finishes so
                    // Back does not return to it.
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("smscode", smsCode);
                    startActivity(intent);
                    finish();
                } else {
                    showToastImmediately(TextUtils.isEmpty(dataObjectEvent.msg) ? getString(R.string.err_identifying_code) : dataObjectEvent.msg);
                }
                break;
            case 4:
                // For this check status 1 means the number is free, so no code is sent; otherwise
                // a message containing the registered string means the number exists, e.g. status
                // 0 with that text calls sendSmsCode and its reply arrives as type 1.
                if (dataObjectEvent.status == 1) {
                    showToastImmediately("未注册的手机号码");
                } else {
                    if (dataObjectEvent.msg != null && dataObjectEvent.msg.contains(getString(R.string.registered))) {
                        // 调用忘记密码接口，获取验证码
                        presenter.sendSmsCode(phone);
                    } else {
                        showToastImmediately(TextUtils.isEmpty(dataObjectEvent.msg) ? getString(R.string.network_err) : dataObjectEvent.msg);
                    }
                }
                break;
        }
    }

    @Override
    public void initData(JumpParameter parameter) {
    }

    @Override
    public boolean usesEventBus() {
        // Replies reach this screen through showEvent; it declares no @Subscribe methods.
        return false;
    }
}
