/*
 * Logs in with a phone number and an SMS code. onClick validates the number and then either asks
 * the presenter for a code or logs in. For a login, the presenter's results come back through
 * showLogin and then showPasswordResult. showLogin stores the session values through SpUtils
 * before requesting the password, and showPasswordResult posts the event with the user id that
 * showLogin saved. countdownHandler runs the resend countdown and is emptied on destroy.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.UserConfigContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.PasswordPresenter;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录: the code is sent to the phone, the login saves the session, then a generated password is
 * set for the auto-login (kept only when the server accepts it) and LoginCompleteEvent closes the login screens.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_login_tel)
public class LoginTelActivity extends BamenMvpActivity<PasswordPresenter> implements UserConfigContract.View2 {
    TextInputEditText mLoginMobileText;
    TextInputEditText mLoginSmsCodeText;
    TextView mTvGetSmsCode;
    TextView errPhoneRemindTv;
    TextView errSmsCodeRemindTv;
    /**
     * Length of the resend countdown in seconds; it starts at 60.
     */
    int countdownSeconds = 60;
    @SuppressLint("HandlerLeak")
    final Handler countdownHandler = new LoginTelCountdownHandler(this);
    /**
     * Set in showLogin and read in showPasswordResult, so the login result must arrive before the
     * password result.
     */
    private int userId;

    @Override
    public void initView() {
        mLoginMobileText = findViewById(R.id.edittext_login_mobile_text);
        mLoginSmsCodeText = findViewById(R.id.edittext_login_smscode_text);
        mTvGetSmsCode = findViewById(R.id.textview_get_smscode);
        errPhoneRemindTv = findViewById(R.id.tv_phone_err_remind);
        errSmsCodeRemindTv = findViewById(R.id.tv_smscode_err_remind);
        // Prefills the number when the caller passes a "phone" extra; an empty or missing extra
        // leaves the field unchanged.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mLoginMobileText.setText(phone);
        }
        mLoginMobileText.addTextChangedListener(new LoginTelPhoneWatcher(this));
        // The send-code and login buttons share onClick, which tells them apart by view id.
        mTvGetSmsCode.setOnClickListener(this::onClick);
        findViewById(R.id.textview_login).setOnClickListener(this::onClick);
    }

    void onClick(View v) {
        // Repeated fast taps are dropped before any validation or request.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        String phone = mLoginMobileText.getText().toString().trim();
        // The phone check runs for both buttons: an empty field shows empty_tel, and a non-empty
        // invalid number shows err_tel.
        if (TextUtils.isEmpty(phone) || !AppUtils.isValidPhone(phone)) {
            errPhoneRemindTv.setVisibility(View.VISIBLE);
            errPhoneRemindTv.setText(getString(TextUtils.isEmpty(phone) ? R.string.empty_tel : R.string.err_tel));
            return;
        }
        if (v.getId() == R.id.textview_get_smscode) {
            presenter.sendSmsCode(phone);
            return;
        }
        // Only the login button reaches this point; an empty code shows empty_identifying_code and
        // stops.
        String code = mLoginSmsCodeText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            errSmsCodeRemindTv.setVisibility(View.VISIBLE);
            errSmsCodeRemindTv.setText(getString(R.string.empty_identifying_code));
            return;
        }
        // Logs in with the type "phone"; the outcome arrives in showLogin.
        presenter.loginByCode("phone", phone, code);
    }

    @Override
    public void showCodeResult(DataObject result) {
        // Status 1 means the code was sent; only then does the countdown start, with a single
        // message to the handler.
        if (result != null && result.getStatus() == 1) {
            countdownHandler.sendMessage(countdownHandler.obtainMessage());
            showToastImmediately(getString(R.string.send_identifying_code_to_tel_success));
        } else {
            // Falls back to network_err when there is no result or no server message. The null
            // check comes first, so getMsg is never called on null.
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void showLogin(DataObject<LoginBean> result) {
        // A missing result, a status other than 1, or missing content all end here, which also
        // closes the loading dialog.
        if (result == null || result.getStatus() != 1 || result.getContent() == null) {
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
            hideLoading();
            return;
        }
        userId = result.getContent().getUserDetail().getUserId();
        MobclickAgent.onProfileSignIn(userId + "");
        String token = result.getContent().getUserToken().getToken();
        SpUtils.put(this, "mobile", mLoginMobileText.getText().toString().trim());
        SpUtils.put(this, "token", token);
        // landingTime is stored in whole seconds: milliseconds are divided by 1000 and truncated,
        // so 1999 ms becomes 1.
        SpUtils.put(this, "landingTime", System.currentTimeMillis() / 1000);
        SpUtils.put(this, "expiresIn", result.getContent().getUserToken().getExpiresIn());
        // The result of setting the generated password comes back in showPasswordResult.
        presenter.setPassword(token);
    }

    @Override
    public void showPasswordResult(DataObject result, String password) {
        // The password is stored encrypted, and push is enabled, only when the server accepted it.
        // A failure still completes the login below.
        if (result != null && result.getStatus() == 1) {
            SpUtils.put(this, "password", CryptoUtils.encryptDefault(password));
            AppState.isPushEnabled = true;
        }
        // Posted in both cases, with the user id from showLogin, before the screen closes.
        EventBus.getDefault().post(new LoginCompleteEvent(userId));
        finish();
    }

    @Override
    public void showOtherConfig(DataObject<OtherConfigInfo> result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so none runs after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.login_ing));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public PasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public boolean usesEventBus() {
        // This screen only posts to EventBus and never subscribes, and posting needs no
        // registration.
        return false;
    }
}
