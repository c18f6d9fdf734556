/*
 * Shows the account held in the static HomeFragment.userInfo and starts the account actions.
 * Password change and phone binding open other screens, and QQ binding goes through UMShareAPI.
 * WeChat binding loads a config, sends a SendAuth request, receives the reply as a WxRespEvent
 * over EventBus and passes it to bindWechat. Presenter outcomes land in showAccountResult, which
 * separates logout from binds by flag and redraws with initView after a change.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ConfigContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.UpdateUserInfoEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.event.WxRespEvent;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.presenter.ThirdPartyLoginPresenter;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.SpUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息: the account of HomeFragment.userInfo, password change, phone binding, QQ/WeChat binding (result
 * flags 3/2 of ThirdPartyLoginPresenter) and logout (flag 1).
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_user_info)
public class UserInfoActivity extends BamenMvpActivity<ThirdPartyLoginPresenter> implements ConfigContract.View2 {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq_status)
    TextView tvQqStatus;
    private IWXAPI wxApi;

    @Override
    public void initData(JumpParameter parameter) {
        // The third argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    }

    @Override
    public void initView() {
        // Also called after a bind or phone update; it reads the shared object each time, so the
        // labels follow whatever was last set there.
        BmNewUserInfo info = HomeFragment.userInfo;
        tvNickname.setText(info.getNickname());
        // A null or empty phone shows 未绑定, and qqStatus 1 is the only value shown as bound.
        tvPhone.setText(TextUtils.isEmpty(info.getPhone()) ? "未绑定" : info.getPhone());
        tvQqStatus.setText(info.getQqStatus() == 1 ? "已绑定" : "未绑定");
    }

    @OnClick({R.id.iv_back, R.id.ll_modify_password, R.id.ll_bind_phone, R.id.ll_bind_qq, R.id.ll_bind_wechat, R.id.tv_logout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.ll_bind_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.ll_bind_qq:
                // Checks for the QQ app first; the outcome of the profile request goes to
                // UserInfoAuthListener.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UserInfoAuthListener(this));
                } else {
                    showToastImmediately("您的设备未安装QQ");
                }
                break;
            case R.id.ll_bind_wechat:
                // Does not open WeChat yet; the scope and state come back in showOtherConfig.
                presenter.loadOtherConfig("wechat");
                break;
            case R.id.tv_logout:
                // Logout shows the spinner itself; showAccountResult hides it when the result
                // arrives.
                showLoading(getString(R.string.forget_ing));
                presenter.logout((String) SpUtils.get(this, "token", ""));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the returned activity result to complete the QQ authorization it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showOtherConfig(DataObject<OtherConfigInfo> result) {
        // A failed config load toasts the server message as it is; otherwise the request is sent
        // only if WeChat is installed.
        if (result.getStatus() != 1) {
            showToastImmediately(result.getMsg());
        } else if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = result.getContent().getScope();
            req.state = result.getContent().getState();
            wxApi.sendReq(req);
        } else {
            showToastImmediately("您的设备未安装微信");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxBind(WxRespEvent event) {
        if (event.getResp() != null) {
            SendAuth.Resp r = event.getResp();
            // An event without a response is ignored; bindWechat expects code, state, lang and
            // country in this order.
            presenter.bindWechat(new String[]{r.code, r.state, r.lang, r.country});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneBound(UpdateUserInfoEvent event) {
        // Keeps the shared userInfo in step with the new phone before redrawing.
        HomeFragment.userInfo.setPhone(event.getPhone());
        initView();
    }

    @Override
    public void showAccountResult(DataObject result) {
        // Hides the spinner first, matching the one shown for logout.
        hideLoading();
        if (result.getStatus() != 1) {
            showToastImmediately(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        } else if (result.getFlag() == 1) {
            EventBus.getDefault().post(new UserLogoutEvent());
            finish();
        } else {
            if (result.getFlag() == 3) {
                HomeFragment.userInfo.setQqStatus(1);
            } else {
                HomeFragment.userInfo.setWechatStatus(1);
            }
            showToastImmediately("绑定成功");
            initView();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public ThirdPartyLoginPresenter createPresenter() {
        return new ThirdPartyLoginPresenter();
    }

    @Override
    public boolean usesEventBus() {
        // True here, unlike the password screens, because wxBind and phoneBound are EventBus
        // subscribers.
        return true;
    }
}
