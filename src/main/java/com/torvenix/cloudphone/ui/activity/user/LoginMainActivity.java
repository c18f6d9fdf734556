/*
 * Signs the user in by phone and password, by WeChat or by QQ, stores the session and closes
 * itself. Phone logins and WeChat code exchanges go to the SettingsPresenter, and its answers come
 * back through showLogin, which saves mobile, token, time and encrypted password in saveLoginInfo.
 * WeChat takes three steps: a config request answered in showOtherConfig, an authorization request
 * to the WeChat app, and a WxRespEvent from EventBus handled in wxLogin. Success is announced with
 * a LoginCompleteEvent, which this activity also receives and answers by finishing. finish opens
 * HomeActivity when it is not already in the task stack.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.b.network.HttpClient;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.VerifyLoginContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.RegisterCompleteEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.event.WxRespEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.SettingsPresenter;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_login)
public class LoginMainActivity extends BamenMvpActivity<SettingsPresenter> implements VerifyLoginContract.View2 {

    @BindView(R.id.cb_password_toggle)
    CheckBox passwordToggle;
    @BindView(R.id.edittext_login_mobile_text)
    TextInputEditText mLoginMobileText;
    @BindView(R.id.edittext_login_smscode_text)
    TextInputEditText mLoginSmsCodeText;
    @BindView(R.id.tv_phone_err_remind)
    TextView errPhoneRemindTv;
    @BindView(R.id.tv_password_err_remind)
    TextView errPasswordRemindTv;
    @BindView(R.id.iv_qq_login)
    ImageView mQQLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView mWeiXinLogin;
    @BindView(R.id.cb_brand)
    CheckBox cbBrand;

    private Logs.Logger logger = LogFactory.getLogger(LoginMainActivity.class.getSimpleName());

    /**
     * Set to "wechat" before loadOtherConfig and read by showOtherConfig to decide what to do with
     * the config reply.
     */
    String loginType;
    /**
     * fetchChannel stops once this is above 1; each tap of the network line entry resets it to 0.
     */
    int requestCount = 0;
    /**
     * Read from the "changeUser" extra in initData; true makes showLogin post UserLogoutEvent and
     * delay the save.
     */
    private boolean isChangeUser;
    /**
     * Created in initData; showOtherConfig calls it, so initData must have run before a config
     * reply arrives.
     */
    private IWXAPI wxApi;

    @Override
    public void initView() {
        // Prefills the number that the last successful saveLoginInfo stored under "mobile".
        String phone = (String) SpUtils.get(this, "mobile", "");
        if (!TextUtils.isEmpty(phone)) {
            mLoginMobileText.setText(phone);
        }
        // QQ登录
        com.jakewharton.rxbinding2.view.RxView.clicks(mQQLogin).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            // throttleFirst(3 s) lets only the first tap in each three-second window through; the
            // Umeng install check keeps QQ authorization from starting when QQ is absent.
            if (UMShareAPI.get(LoginMainActivity.this).isInstall(LoginMainActivity.this, SHARE_MEDIA.QQ)) {
                authorizeQq(SHARE_MEDIA.QQ, umAuthListener);
            } else {
                showToastImmediately("您的设备未安装QQ");
            }
        });
        // 微信登录
        com.jakewharton.rxbinding2.view.RxView.clicks(mWeiXinLogin).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            // The WeChat request itself is sent later, from showOtherConfig, once the presenter
            // returns scope and state.
            loginType = "wechat";
            presenter.loadOtherConfig(loginType);
        });
        mLoginMobileText.addTextChangedListener(new PhoneErrorWatcher(this));
        mLoginSmsCodeText.addTextChangedListener(new PasswordErrorWatcher(this));
    }

    /**
     * A field initializer, so the listener exists before initView wires the QQ button that passes
     * it.
     */
    public UMAuthListener umAuthListener = new LoginAuthListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the result of the QQ authorization screen forwarded here to deliver it to
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.textview_login, R.id.tv_login_forget_password, R.id.tv_login_by_sms, R.id.tv_net, R.id.tv_user_protocol, R.id.tv_privacy, R.id.tv_to_register, R.id.cb_password_toggle})
    public void onClick(View v) {
        // 防止快速点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        // 隐藏键盘
        hideKeyboard();
        Intent intent;
        String phone;
        String password;
        switch (v.getId()) {
            // 忘记密码
            case R.id.tv_login_forget_password:
                startActivity(new Intent(LoginMainActivity.this.context, ForgetPasswordActivity.class));
                break;
            case R.id.textview_login:
                // 获取输入框手机号
                phone = mLoginMobileText.getText().toString().trim();
                // Validation stops at the first failure and shows it under the matching box; e.g.
                // a number that is present but fails isValidPhone shows err_tel and the password
                // is never read.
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
                // 获取输入框密码
                password = mLoginSmsCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    errPasswordRemindTv.setVisibility(View.VISIBLE);
                    errPasswordRemindTv.setText(getString(R.string.empty_password));
                    return;
                }
                if (!AppUtils.isValidPassword(password)) {
                    errPasswordRemindTv.setVisibility(View.VISIBLE);
                    errPasswordRemindTv.setText(getString(R.string.password_rule));
                    return;
                }
                // 判断是否已勾选同意用户协议和隐私政策
                if (!cbBrand.isChecked()) {
                    showToastImmediately("请先勾选同意用户协议和隐私政策");
                    return;
                }
                logger.info("登录-手机号密码登录");
                // The reply comes back through showLogin.
                presenter.loginWithPassword("phone", phone, password);
                break;
            case R.id.tv_to_register: // 注册新用户
                startActivity(new Intent(LoginMainActivity.this.context, RegisterTelActivity.class));
                break;
            case R.id.tv_login_by_sms: // 验证码登录
                // The typed number, if any, goes along as the "phone" extra so the SMS login
                // screen can start with it.
                intent = new Intent(LoginMainActivity.this.context, LoginTelActivity.class);
                phone = mLoginMobileText.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("phone", phone);
                }
                startActivity(intent);
                break;
            case R.id.tv_net: // 网络线路设置
                // 重置计数器
                requestCount = 0;
                // With requestCount at 0 or 1 fetchChannel sends the request; at 2 or more it
                // returns without one. The tapped view is handed to DomainFetchCallback.
                fetchChannel("https://dl.appvendor.example/business/system/api_channel.json", v);
                break;
            case R.id.tv_user_protocol: // 用户协议
                intent = new Intent(LoginMainActivity.this, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://h5.appvendor.example/help/userAgreement.html");
                startActivity(intent);
                break;
            case R.id.tv_privacy: // 隐私政策
                intent = new Intent(LoginMainActivity.this, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://h5.appvendor.example/help/userPrivacy.html");
                startActivity(intent);
                break;
            case R.id.cb_password_toggle:
                if (passwordToggle.isChecked()) {
                    // Checked shows the characters, unchecked masks them.
                    mLoginSmsCodeText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mLoginSmsCodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the swap; there is no break, so control
                // falls into default, which only breaks.
                mLoginSmsCodeText.setSelection(mLoginSmsCodeText.getText().toString().length());
            default:
                break;
        }
    }

    /**
     * 注册成功后直接登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(RegisterCompleteEvent event) {
        // Filling the boxes matters, because saveLoginInfo later reads mobile and password from
        // them rather than from the event.
        mLoginMobileText.setText(event.getPhone());
        mLoginSmsCodeText.setText(event.getPassword());
        presenter.loginWithPassword("phone", event.getPhone(), event.getPassword());
    }

    /**
     * 登录成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void telLoginSuccess(LoginCompleteEvent event) {
        // saveLoginInfo and showPasswordResult both post this event, so a login started on this
        // screen also closes it.
        finish();
    }

    /**
     * 上次处理微信授权结果的时间，用于过滤一秒内的重复回调
     */
    private long lastWxLoginTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WxRespEvent event) {
        // A callback handled at 5,000 ms records that time; one at 5,600 ms is dropped (600 <
        // 1,000) and one at 6,100 ms is handled. A null event is rejected before the time is
        // recorded, so it opens no window.
        long current = System.currentTimeMillis();
        if (current - lastWxLoginTime < 1000) {
            return;
        }
        if (event == null) {
            showToastImmediately("微信授权失败");
            return;
        }
        lastWxLoginTime = System.currentTimeMillis();
        // Code, state, language and country from WeChat's response go to the presenter in that
        // order; without a response nothing more happens.
        if (event.getResp() != null) {
            String code = event.getResp().code;
            String state = event.getResp().state;
            String lang = event.getResp().lang;
            String country = event.getResp().country;
            String[] wxParams = new String[]{code, state, lang, country};
            // 微信登录
            showLoading(getString(R.string.login_ing));
            presenter.thirdPartyLogin("wechat", wxParams);
        }
    }

    void fetchChannel(String url, View view) {
        if (this.requestCount > 1) {
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        HttpClient httpClient = new HttpClient.HttpClientBuilder(this)
                .build2();
        // The request is queued asynchronously, and its outcome is handled by DomainFetchCallback
        // together with the tapped view.
        httpClient.enqueue(request, new DomainFetchCallback(this, view));
    }

    private void saveLoginInfo(DataObject<LoginBean> dataObject) {
        // The user id becomes a string via + "" for the analytics sign-in.
        MobclickAgent.onProfileSignIn(dataObject.getContent().getUserDetail().getUserId() + "");
        // Mobile and password come from the input boxes at save time, so whatever is typed there
        // is what gets stored.
        String mobile = mLoginMobileText.getText().toString().trim();
        String token = dataObject.getContent().getUserToken().getToken();
        // Seconds, truncated by integer division: 12,345,678 ms becomes 12,345.
        long landingTime = System.currentTimeMillis() / 1000;
        int expiresIn = dataObject.getContent().getUserToken().getExpiresIn();
        // 存储用户名密码
        SpUtils.put(this, "mobile", mobile);
        SpUtils.put(this, "token", token);
        SpUtils.put(this, "landingTime", landingTime);
        SpUtils.put(this, "expiresIn", expiresIn);
        // 加密密码存储在本地
        String password = CryptoUtils.encryptDefault(mLoginSmsCodeText.getText().toString().trim());
        SpUtils.put(this, "password", password);
        // Loading is dismissed before the event is posted, because the event leads to
        // telLoginSuccess and finish.
        hideLoading();
        // 发布登录成功事件
        EventBus.getDefault().post(new LoginCompleteEvent(
                dataObject.getContent().getUserDetail().getUserId()
        ));
    }

    @Override
    public void finish() {
        // Starting Home before super.finish means closing this screen leaves Home showing when it
        // was not already open.
        boolean homeInStack = AppUtils.isActivityInStack(HomeActivity.class.getName());
        if (!homeInStack) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public boolean usesEventBus() {
        // The @Subscribe handlers here (registerSuccess, telLoginSuccess, wxLogin) receive events
        // only while the activity is registered with EventBus, and this returns true.
        return true;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.login_ing));
    }

    @Override
    public void showOtherConfig(DataObject<OtherConfigInfo> dataObject) {
        // Only status 1 moves on, and only the "wechat" login type has a branch; any other status
        // shows the server message.
        if (dataObject.getStatus() == 1) {
            switch (loginType) {
                case "wechat":
                    if (wxApi.isWXAppInstalled()) {
                        // 构造授权请求
                        SendAuth.Req req = new SendAuth.Req();
                        // Scope and state come from the server config rather than from constants
                        // here.
                        req.scope = dataObject.getContent().getScope();
                        req.state = dataObject.getContent().getState();
                        // 向微信发起授权申请
                        wxApi.sendReq(req);
                    } else {
                        showToastImmediately("您的设备未安装微信");
                    }
                    break;
            }
        } else {
            showToastImmediately(dataObject.getMsg());
        }
    }

    @Override
    public void showLogin(DataObject<LoginBean> dataObject) {
        // A null reply, a status other than 1 or missing content all count as failure; the server
        // message is shown when present, otherwise network_err.
        if (dataObject == null || dataObject.getStatus() != 1 || dataObject.getContent() == null) {
            if (dataObject != null && !TextUtils.isEmpty(dataObject.getMsg())) {
                showToastImmediately(dataObject.getMsg());
            } else {
                showToastImmediately(getString(R.string.network_err));
            }
            hideLoading();
        } else {
            if (isChangeUser) {
                // When switching users, the logout event is posted before the new session is
                // written.
                EventBus.getDefault().post(new UserLogoutEvent());
                // 延时300毫秒后保存登录信息
                postDelayed(() -> {
                    saveLoginInfo(dataObject);
                }, 300);
            } else {
                // 非切换用户时直接保存登录信息
                saveLoginInfo(dataObject);
            }
        }
    }

    @Override
    public void showPasswordResult(DataObject dataObject, String password) {
        // The encrypted password and the push flag are set only on status 1, but
        // LoginCompleteEvent is posted in every case, which closes this screen.
        if (dataObject != null && dataObject.getStatus() == 1) {
            SpUtils.put(this, "password", CryptoUtils.encryptDefault(password));
            AppState.isPushEnabled = true;
        }
        EventBus.getDefault().post(new LoginCompleteEvent());
    }

    /**
     * QQ登录授权
     */
    private void authorizeQq(SHARE_MEDIA platform, UMAuthListener listener) {
        // getPlatformInfo runs QQ authorization and reports the result to the given listener.
        UMShareAPI shareAPI = UMShareAPI.get(LoginMainActivity.this);
        shareAPI.getPlatformInfo(LoginMainActivity.this, platform, listener);
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void initData(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        // 注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The final true in createWXAPI asks the SDK to check the app signature; the app must be
        // registered before sendReq in showOtherConfig can reach WeChat.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 判断是否存在切换用户标识位
        isChangeUser = getIntent().getBooleanExtra("changeUser", false);
        // A normal login clears the cached cloud phone list; a user switch keeps it.
        if (!isChangeUser) {
            AppState.cloudPhoneList.clear();
        }
    }
}
