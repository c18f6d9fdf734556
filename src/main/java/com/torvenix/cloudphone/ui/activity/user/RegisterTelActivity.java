/*
 * Runs phone-number registration. The user enters a phone, password and SMS code, asks for a code,
 * ticks the agreement and registers through UserAccountPresenter, and the activity then logs in
 * with the same credentials. Presenter results come back through showEvent, which branches on the
 * event type, and through showLogin. Getting a code chains checkPhone, sendSmsCode and the
 * countdown, and registering chains register, login, saved credentials and finish. For two channel
 * codes it also gathers an OAID, an advertising id, the user agent and an IP lookup for a
 * registration event.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.b.network.HttpClient;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.LoginContract;
import com.torvenix.cloudphone.presenter.UserAccountPresenter;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChannelInfo;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.RegisterCompleteEvent;
import com.torvenix.cloudphone.data.event.RegisterCompleteEvent1;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ChannelUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:注册
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_register_tel)
public class RegisterTelActivity extends BamenMvpActivity<UserAccountPresenter> implements LoginContract.View2 {
    /**
     * Package-private so RegisterTelActivity_ViewBinding can assign these fields directly.
     */
    @BindView(R.id.edittext_login_smscode_text)
    TextInputEditText mLoginSmsCodeText;
    @BindView(R.id.edittext_login_mobile_text)
    TextInputEditText mLoginMobileText;
    @BindView(R.id.edittext_login_password_text)
    TextInputEditText mLoginPasswordText;
    @BindView(R.id.textview_get_smscode)
    TextView mTvGetSmsCode;
    @BindView(R.id.tv_phone_err_remind)
    TextView errPhoneRemindTv;
    @BindView(R.id.tv_smscode_err_remind)
    TextView errSmsCodeRemindTv;
    @BindView(R.id.tv_password_err_remind)
    TextView errPasswordRemindTv;
    @BindView(R.id.cb_password_toggle)
    CheckBox passwordToggle;
    @BindView(R.id.cb_brand)
    CheckBox cbBrand;
    /**
     * Seconds left in the SMS-code resend countdown, starting at 60; package-private so classes in
     * this package can read and change it.
     */
    int countdownSeconds = 60;
    /**
     * mobile, password and smsCode are captured from the fields by onClick; showEvent and
     * showLogin later reuse mobile and password, so they hold the last submitted values, not the
     * current field text.
     */
    private String mobile;
    private String password;
    private String smsCode;
    private Logs.Logger logger = LogFactory.getLogger(RegisterTelActivity.class.getSimpleName());

    /**
     * Built with this activity; onDestroy empties its queue so no countdown message runs after
     * destruction.
     */
    @SuppressLint("HandlerLeak")
    final Handler countdownHandler = new RegisterTelCountdownHandler(this);
    /** 渠道号 */
    private String channelId = "";
    /** 设备号 */
    private String oaid = "";

    /**
     * Not assigned in this class; package-private, and sent unchanged in RegisterCompleteEvent1.
     */
    String channel = "";
    /** 请求ua */
    private String userAgent = "";

    /**
     * Looks up an advertising id for the current oaid and stores it in the global
     * AppState.SHARE_APP_ID only when the response carries a non-empty adid; otherwise the old
     * value stays, and errors are only printed. It reads oaid when called, which is why it runs
     * from the OAID callback after oaid is set.
     */
    private void fetchAdid() {
        GatewayApiClient.getInstance().getApi()
                .getAdidByOaid(oaid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        result -> {
                            if (result != null && result.getContent() != null && !TextUtils.isEmpty(result.getContent().getAdid())) {
                                AppState.SHARE_APP_ID = result.getContent().getAdid();
                            }
                        },

                        Throwable::printStackTrace
                );
    }

    /**
     * Reads the channel string embedded in the APK, parses it as JSON and takes its identification
     * as channelId, which register sends later. With no channel info, or JSON that parses to null,
     * channelId stays empty. It then attaches the watchers for the phone, password and code
     * fields.
     */
    @Override
    public void initChannelInfo() {
        // 此处返回的是任意渠道包中的channel字段的内容
        com.meituan.android.walle.ChannelInfo channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(this);
        if (channelInfo != null) {
            String json = channelInfo.getChannel();
            Gson gson = new Gson();
            ChannelInfo channelInfoEntity = gson.fromJson(json, ChannelInfo.class);
            if (channelInfoEntity != null) {
                //判断字段是否为空
                channelId = channelInfoEntity.getIdentification();
            }
            Log.d("identification", channelId);
        }

        mLoginMobileText.addTextChangedListener(new RegisterTelPhoneWatcher(this));

        //密码框
        mLoginPasswordText.addTextChangedListener(new RegisterTelPasswordWatcher(this));

        //验证码框
        mLoginSmsCodeText.addTextChangedListener(new RegisterTelSmsCodeWatcher(this));
    }

    @OnClick({R.id.textview_get_smscode, R.id.tv_user_protocol, R.id.tv_privacy, R.id.cb_password_toggle, R.id.textview_login})
    public void onClick(View view) {
        // Rapid repeat clicks are dropped here before any work, including hiding the keyboard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        switch (view.getId()) {
            case R.id.textview_login: //注册
                // Checks run in order: phone, password, code, then the agreement box. The first
                // failure shows its message and stops. Example: an empty password together with an
                // invalid phone shows only the phone error.
                mobile = mLoginMobileText.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                    return;
                }
                if (!AppUtils.isPhoneNumber(mobile)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                    return;
                }
                password = mLoginPasswordText.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    errPasswordRemindTv.setVisibility(View.VISIBLE);
                    errPasswordRemindTv.setText(getString(R.string.empty_password));
                    return;
                }
                if (!AppUtils.isPasswordValid(password)) {
                    errPasswordRemindTv.setVisibility(View.VISIBLE);
                    errPasswordRemindTv.setText(getString(R.string.password_rule));
                    return;
                }
                smsCode = mLoginSmsCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    errSmsCodeRemindTv.setVisibility(View.VISIBLE);
                    errSmsCodeRemindTv.setText(getString(R.string.empty_identifying_code));
                    return;
                }
                if (!cbBrand.isChecked()) {
                    toast("请先勾选同意用户协议和隐私政策");
                    return;
                }
                logger.info("注册-手机号密码注册");
                // channelId is empty when no channel info was read; showEvent's type 3 branch
                // handles the registration outcome.
                presenter.register(mobile, password, smsCode, channelId);
                break;
            case R.id.textview_get_smscode: //获取验证码
                mobile = mLoginMobileText.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                    return;
                }
                if (!AppUtils.isPhoneNumber(mobile)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                    return;
                }
                // Only the phone is validated here; the code itself is requested from showEvent
                // once the phone check reports success as type 4.
                presenter.checkPhone(mobile);
                break;
            case R.id.cb_password_toggle:
                if (passwordToggle.isChecked()) {
                    mLoginPasswordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mLoginPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method re-applies the text, so the cursor is moved
                // back to the end.
                mLoginPasswordText.setSelection(mLoginPasswordText.getText().toString().length());
                break;
            case R.id.tv_user_protocol:
                // Both protocol links open ProtocolWebViewActivity and pass the page address in
                // the url extra.
                Intent intent = new Intent(this, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://h5.app.example/help/userAgreement.html");
                startActivity(intent);

                break;
            case R.id.tv_privacy:
                intent = new Intent(this, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://h5.app.example/help/userPrivacy.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a running countdown cannot
        // touch views after destruction.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * Only hides the loading indicator; the callers in showEvent show the error toast first.
     */
    @Override
    public void onRegisterFailed() {
        dismissLoading();
    }

    @Override
    public UserAccountPresenter createPresenter() {
        return new UserAccountPresenter();
    }

    @Override
    public void onDeviceInfoReady(JumpParameter deviceInfo) {
        // Runs only for channel codes "16" and "13". It fetches the OAID asynchronously and then
        // the advertising id via fetchAdid, reads the http.agent system property and starts an IP
        // lookup handled by RegisterTelIpCallback. These run independently of registration, so if
        // registration succeeds first, RegisterCompleteEvent1 carries whatever was gathered by
        // then, such as an empty oaid.
        if ("16".equals(ChannelUtils.getChannelCode(this)) || "13".equals(ChannelUtils.getChannelCode(this))) {

            UMConfigure.getOaid(this, (oaid) -> {
                Log.d("onGetOaid", "oaid=" + oaid);
                this.oaid = oaid;
                fetchAdid();
            });

            userAgent = System.getProperty("http.agent");
            Log.d("onGetUa", "ua=" + userAgent);

            Request request = new Request.Builder()
                    .url("https://ipinfo.io/ip")
                    .get()
                    .build();
            new HttpClient.Builder(this)
                    .build2()
                    .enqueue(request, new RegisterTelIpCallback(this));
        }

    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.login_ing));
    }

    @Override
    public void showEvent(DataObjectEvent event) {
        // Types are handled as 1 the SMS send, 2 a code failure, 3 registration and 4 the phone
        // check. Status 1 means success, and an empty msg falls back to a local string.
        switch (event.type) {
            case 1:
                if (event.status == 1) {
                    countdownHandler.sendMessage(countdownHandler.obtainMessage());
                    toast(getString(R.string.send_identifying_code_to_tel_success));
                } else {
                    toast(TextUtils.isEmpty(event.msg) ? getString(R.string.network_err) : event.msg);
                }
                break;
            case 2:
                // Only failure is acted on; a successful type 2 does nothing.
                if (event.status != 1) {
                    toast(TextUtils.isEmpty(event.msg) ? getString(R.string.err_identifying_code) : event.msg);
                    onRegisterFailed();
                }
                break;
            case 3: //注册事件
                if (event.status == 1) {
                    toast(getString(R.string.register_success));
                    // The event carries whatever oaid, channel and userAgent hold at this moment.
                    if ("16".equals(ChannelUtils.getChannelCode(this)) || "13".equals(ChannelUtils.getChannelCode(this))) {
                        Log.d("registerLog", "oaid=" + oaid);
                        EventBus.getDefault().post(new RegisterCompleteEvent1(oaid, channel, userAgent));
                    }
                    // Credentials are saved before the login attempt, with the password passed
                    // through CryptoUtils.encryptDefault; showLogin saves them again on success.
                    SpUtils.put(this, "mobile", mobile);
                    SpUtils.put(this, "password", CryptoUtils.encryptDefault(password));
                    // Logs in with the password just registered; showLogin handles the outcome.
                    presenter.login("phone", mobile, password);
                } else {
                    toast(TextUtils.isEmpty(event.msg) ? getString(R.string.network_err) : event.msg);
                    onRegisterFailed();
                }
                break;
            case 4:
                if (event.status == 1) {
                    presenter.sendSmsCode(mobile);
                } else {
                    // An error containing the registered string is treated as an existing account.
                    // A dialog offers to go to login, and which == 3 finishes this activity; any
                    // other error is toasted.
                    if (!TextUtils.isEmpty(event.msg) && event.msg.contains(getString(R.string.registered))) {
                        Dialogs.createCommonDialog(this, getString(R.string.tel_is_exist), "取消", "去登录", (dialog, which) -> {
                            if (which == 3) {
                                finish();
                            }
                        }).show();
                    } else {
                        toast(TextUtils.isEmpty(event.msg) ? getString(R.string.network_err) : event.msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLogin(DataObject<LoginBean> object) {
        // Success needs status 1 and non-null content. Anything else posts RegisterCompleteEvent
        // with the credentials and finishes without a session.
        if (object != null && object.getStatus() == 1 && object.getContent() != null) {
            EventBus.getDefault().post(new UserLogoutEvent());
            // UserLogoutEvent is posted first, and the session is saved 300 ms later.
            runDelayed(() -> {
                MobclickAgent.onProfileSignIn(object.getContent().getUserDetail().getUserId() + "");
                String token = object.getContent().getUserToken().getToken();
                // Stored in whole seconds: 5,250 ms becomes 5.
                long landingTime = System.currentTimeMillis() / 1000;
                int expiresIn = object.getContent().getUserToken().getExpiresIn();
                SpUtils.put(this, "mobile", mobile);
                SpUtils.put(this, "password", CryptoUtils.encryptDefault(password));
                SpUtils.put(this, "token", token);
                SpUtils.put(this, "landingTime", landingTime);
                SpUtils.put(this, "expiresIn", expiresIn);
                // The user id is posted only after the token, login time and expiry are saved, and
                // then the screen closes.
                EventBus.getDefault().post(new LoginCompleteEvent(object.getContent().getUserDetail().getUserId()));
                finish();
            }, 300);
        } else {
            EventBus.getDefault().post(new RegisterCompleteEvent(mobile, password));
            finish();
        }
    }
}
