package com.torvenix.cloudphone.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.contract.RewardContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.event.GetObsParamsInfoEvent;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.MessageReadStatusEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.presenter.CloudPhonePresenter3;
import com.torvenix.cloudphone.ui.activity.MessageCenterActivity;
import com.torvenix.cloudphone.ui.activity.MoreAppInstallActivity;
import com.torvenix.cloudphone.ui.activity.TransferActivity;
import com.torvenix.cloudphone.ui.activity.activate.ActivateCodeActivity;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeManagerActivity;
import com.torvenix.cloudphone.ui.activity.authorize.FindAuthorizeActivity;
import com.torvenix.cloudphone.ui.activity.exchange.ExchangeCenterActivity;
import com.torvenix.cloudphone.ui.activity.exchange.ExchangeRewardActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;
import com.torvenix.cloudphone.ui.activity.payorder.MyOrderActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.set.CloudPhoneSettingActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.ui.activity.share.ShareRewardActivity;
import com.torvenix.cloudphone.ui.activity.transfer.TransferDeviceActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.activity.user.UserInfoActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_mine)
public class MineFragment extends BaseMvpFragment<CloudPhonePresenter3> implements RewardContract.RewardView {

    @BindView(R.id.tv_unread_count)
    TextView tv_unread_count;

    @BindView(R.id.ic_profile_image)
    CircleImageView mUserHeaderView;

    @BindView(R.id.tv_nickname)
    TextView mNickNameTv;

    @BindView(R.id.tv_mine_userid)
    TextView mineUserIdTv;

    private String token;

    @BindView(R.id.rl_mine_user_info)
    RelativeLayout loginedMineUserRl;

    @BindView(R.id.rl_mine_register_login)
    LinearLayout unLoginMineUserRl;

    private boolean newUserHelp;

    @BindView(R.id.ll_use_help)
    LinearLayout clickHelpLl;

    private boolean newActivateCode;

    @BindView(R.id.ll_custom)
    LinearLayout customLl;

    private IWXAPI wxApi;

    private Logs.Logger logger = LogFactory.getLogger(MineFragment.class.getSimpleName());
    public static int unreadSystemCount;
    public static int unreadPersonalCount;

    @Override
    public void refreshUserState() {
        token = (String) SpUtils.get(me, "token", "");
        if (!TextUtils.isEmpty(token)) {
            //有缓存的用户信息则直接渲染，否则请求服务端获得最新用户信息
            if (HomeFragment.userInfo != null && HomeFragment.userInfo.getUserId() > 0) {
                bindUserInfo(HomeFragment.userInfo);
            } else {
                presenter.loadNewUserInfo(token);
            }
            presenter.loadUnreadMessages();
            unLoginMineUserRl.setVisibility(View.GONE);
            loginedMineUserRl.setVisibility(View.VISIBLE);
        } else {
            unLoginMineUserRl.setVisibility(View.VISIBLE);
            loginedMineUserRl.setVisibility(View.GONE);
        }
        if (AppState.updateVersionInfo != null && AppState.updateVersionInfo.isRequestSuccess() && AppState.updateVersionInfo.getContent() != null) {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
        newActivateCode = (Boolean) SpUtils.get(me, "new_activate_code", true);

        newUserHelp = (Boolean) SpUtils.get(me, "new_user_help", true);

        int versionCode = AppUtils.getVersionCode(getContext());
        if (versionCode > 5 && versionCode < 9) {
            clickHelpLl.setVisibility(View.INVISIBLE);
            customLl.setVisibility(View.INVISIBLE);
        }
        if (versionCode >= 21 && versionCode <= 22) {
            clickHelpLl.setVisibility(View.INVISIBLE);
            customLl.setVisibility(View.INVISIBLE);
        }
        if (versionCode == 23) {
            clickHelpLl.setVisibility(View.GONE);
        }
        if (versionCode == 25) {
            clickHelpLl.setVisibility(View.INVISIBLE);
            customLl.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.rl_mine_register_login, R.id.ll_multi_control, R.id.ll_mine_file, R.id.ll_login_user_info,
            R.id.iv_mine_set_1, R.id.ll_mine_recharge, R.id.ll_mine_transfer, R.id.ll_buy_devices,
            R.id.ll_authorize_code, R.id.ll_authorize_manager, R.id.ll_share_reward, R.id.ll_my_coupon,
            R.id.ll_use_help, R.id.ic_profile_image, R.id.ll_my_devices, R.id.ll_custom, R.id.iv_mine_set,
            R.id.tv_user_transform, R.id.iv_mine_message, R.id.ll_my_code, R.id.ll_transfer})
    public void onClick(View v) {
        if(ClickUtils.isFastClick()){
            return;
        }
        presenter.loadUnreadMessages();
        switch (v.getId()) {
            case R.id.ic_profile_image://点击用户头像，进入个人信息页面(如果已经登录),否则跳转到登录注册
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, UserInfoActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.iv_mine_set://点击跳转云手机设置界面
            case R.id.iv_mine_set_1:
                startActivity(new Intent(me, CloudPhoneSettingActivity.class));
                break;
            case R.id.ll_buy_devices://购买设备
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, PurchaseCloudPhoneActivity1.class));
                    logger.info("主界面-购买手机");
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.rl_mine_register_login://注册登录
                startActivity(new Intent(me, LoginMainActivity.class));
                break;
            case R.id.ll_share_reward://分享奖励
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, ShareRewardActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_multi_control://多设备控制
                if (AppState.isLoggedIn()) {
                    if (hasUsablePhone(false)) {
                        startActivity(new Intent(me, MultiControlActivity.class));
                    } else {
                        toast(getString(R.string.no_useful_phone));
                    }
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_my_code://我的激活码
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, ActivateCodeActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_transfer:
                startActivity(new Intent(me, TransferActivity.class));
                break;
            case R.id.iv_mine_message://点击进入消息列表页面
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, MessageCenterActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_use_help://查看使用帮助
                Intent intent = new Intent(me, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://m.cloudphone.example/help/help.html");
                startActivity(intent);
                break;
            case R.id.ll_my_devices://我的设备
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, MyOrderActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_authorize_manager://授权管理
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, AuthorizeManagerActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_authorize_code://输入授权码
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, FindAuthorizeActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_mine_transfer://转让设备
                if (AppState.isLoggedIn()) {
                    if (AppState.cloudPhoneList.isEmpty()) {
                        toast("您还没有云手机设备哦");
                        return;
                    }
                    startActivity(new Intent(me, TransferDeviceActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_my_coupon://我的兑换券
                if (AppState.isLoggedIn()) {
                    startActivity(new Intent(me, ExchangeRewardActivity.class));
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_mine_recharge://续费
                if (AppState.isLoggedIn()) {
                    Intent renewalIntent = new Intent(me, RenewalCloudPhoneActivity.class);
                    renewalIntent.putExtra("isReNewal", true);
                    startActivity(renewalIntent);
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.tv_user_transform:
                Dialogs.createCommonDialog(me, getString(R.string.text_user_transform), "取消", "切换", (dialog, which) -> {
                    if (which == 3) {
                        Intent loginIntent = new Intent(me, LoginMainActivity.class);
                        loginIntent.putExtra("changeUser", true);
                        startActivity(loginIntent);
                    }
                }).show();
                break;
            case R.id.ll_mine_file://上传文件
                if (AppState.isLoggedIn()) {
                    if (hasUsablePhone(true)) {
                        if (AppState.obsParams == null || AppState.obsParams.getContent() == null) {
                            EventBus.getDefault().post(new GetObsParamsInfoEvent());
                        } else {
                            startActivity(new Intent(me, MoreAppInstallActivity.class));
                        }
                    } else {
                        toast(getString(R.string.no_useful_phone));
                    }
                } else {
                    startActivity(new Intent(me, LoginMainActivity.class));
                }
                break;
            case R.id.ll_custom:
                GatewayApiClient.getInstance().getApi().getKefuContent("kefuUrl")
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(kefuContent -> {
                            if (kefuContent != null && kefuContent.getContent() != null && !TextUtils.isEmpty(kefuContent.getContent().getValue())) {
                                Intent kefuIntent = new Intent(me, ProtocolWebViewActivity.class);
                                kefuIntent.putExtra("url", kefuContent.getContent().getValue());
                                startActivity(kefuIntent);
                            } else {
                                Intent kefuIntent = new Intent(me, ProtocolWebViewActivity.class);
                                kefuIntent.putExtra("url", "https://work.weixin.qq.com/kfid/KEFU_ID_PLACEHOLDER");
                                startActivity(kefuIntent);
                            }
                        }, throwable -> {
                            Intent kefuIntent = new Intent(me, ProtocolWebViewActivity.class);
                            kefuIntent.putExtra("url", "https://work.weixin.qq.com/kfid/KEFU_ID_PLACEHOLDER");
                            startActivity(kefuIntent);
                        });
                break;
            default:
                break;
        }
    }

    // true if at least one phone does not match the authorization condition
    private boolean hasUsablePhone(boolean withFileUpload) {
        boolean hasUsable = false;
        for (CloudPhoneInfo.ContentBean contentBean : AppState.cloudPhoneList) {
            if (withFileUpload ? contentBean.getAuthorition() != null && contentBean.getAuthorition().getAuthorizationBehavior() == 2 && contentBean.getAuthorition().getAuthorizationStrategy() != 3 :
                    contentBean.getAuthorition() != null && contentBean.getAuthorition().getAuthorizationBehavior() == 2) {
                continue;
            }
            hasUsable = true;
        }
        return hasUsable;
    }


    @Override
    public void onNewUserInfo(DataObject<BmNewUserInfo> dataObject) {
        if (dataObject != null && dataObject.getStatus() == 1 && dataObject.getContent() != null) {
            BmNewUserInfo userInfo = dataObject.getContent();
            if (HomeFragment.userInfo == null || HomeFragment.userInfo.getUserId() <= 0) {
                HomeFragment.userInfo = userInfo;
                SpUtils.putObject(me, "user_info", "user_info", userInfo);
            }
            bindUserInfo(userInfo);
        } else {
            if (HomeFragment.userInfo != null && HomeFragment.userInfo.getUserId() > 0) {
                bindUserInfo(HomeFragment.userInfo);
            }
        }
    }

    private void bindUserInfo(BmNewUserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(me).load(userInfo.getAvatar()).placeholder(R.drawable.ic_mine_user).error(R.drawable.ic_mine_user).into(mUserHeaderView);
        }
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            mNickNameTv.setText(userInfo.getNickname());
        } else if (!TextUtils.isEmpty(userInfo.getPhone())) {
            int length = userInfo.getPhone().length();
            String phone = userInfo.getPhone().substring(0, 3) +
                    "****" +
                    userInfo.getPhone().substring(7, length);
            mNickNameTv.setText(phone);
        }
        mineUserIdTv.setText("ID: " + userInfo.getUsername());
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginCompleteEvent event) {
        token = (String) SpUtils.get(me, "token", "");
        if (!TextUtils.isEmpty(token)) {
            presenter.loadNewUserInfo(token);
            presenter.loadUnreadMessages();
        }
        unLoginMineUserRl.setVisibility(View.GONE);
        loginedMineUserRl.setVisibility(View.VISIBLE);
        if (AppState.updateVersionInfo != null && AppState.updateVersionInfo.isRequestSuccess() && AppState.updateVersionInfo.getContent() != null) {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(me, "YOUR_WX_APP_ID");
    }

    @Override
    public void showExchangeResult(CloudPhoneInfo.ContentBean card, boolean exchanged, ExchangeRewardInfo info) {
        dismissLoading();
        if (info != null && info.getContent() != null && info.getContent().size() > 0) {
            Dialogs.createCommonDialog(getContext(), "您还有未使用的兑换劵，是否兑换？", "去购买", "去兑换", (dialog, which) -> {
                if (which == 3) {
                    Intent intent = new Intent(me, ExchangeCenterActivity.class);
                    intent.putExtra("exchangeNewDevice", true);
                    startActivity(intent);
                } else if (which == 1) {
                    startActivity(new Intent(me, PurchaseCloudPhoneActivity1.class));
                    logger.info("主界面-购买手机");
                }
            }).show();
        } else {
            startActivity(new Intent(me, PurchaseCloudPhoneActivity1.class));
            logger.info("主界面-购买手机");
        }
    }

    @Override
    public void showUnreadMessages(MessageUnreadInfo unreadInfo) {
        if (unreadInfo != null && unreadInfo.getContent() != null) {
            unreadPersonalCount = unreadInfo.getContent().getPersonalMessageUnreadTotal();
            unreadSystemCount = unreadInfo.getContent().getSystemMessageUnreadTotal();
        }
        updateUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserLogoutEvent event) {
        showLoggedOutState();
    }

    private void showLoggedOutState() {
        token = "";
        Glide.with(me).load(R.mipmap.ic_mine_user).into(mUserHeaderView);
        mNickNameTv.setText("请先登录");
        unLoginMineUserRl.setVisibility(View.VISIBLE);
        loginedMineUserRl.setVisibility(View.GONE);
        unreadSystemCount = 0;
        unreadPersonalCount = 0;
        logger.info("我的-退出登录");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnReadSumEvent(MessageReadStatusEvent event) {
        if (event.isPush()) {
            presenter.loadUnreadMessages();
        } else {
            if (event.isSystem()) {
                if (event.isReadAll()) {
                    unreadSystemCount = 0;
                } else {
                    unreadSystemCount--;
                }
            } else {
                if (event.isReadAll()) {
                    unreadPersonalCount = 0;
                } else {
                    unreadPersonalCount--;
                }
            }
            updateUnreadBadge();
        }
    }

    private void updateUnreadBadge() {
        int allNum = unreadSystemCount + unreadPersonalCount;
        if (allNum > 0) {
            tv_unread_count.setVisibility(View.VISIBLE);
            if (allNum > 99) {
                tv_unread_count.setText("99+");
            } else {
                tv_unread_count.setText(allNum + "");
            }
        } else {
            tv_unread_count.setVisibility(View.GONE);
        }

    }

    @Override
    public CloudPhonePresenter3 createPresenter() {
        return new CloudPhonePresenter3();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideEmptyView() {

    }
}
