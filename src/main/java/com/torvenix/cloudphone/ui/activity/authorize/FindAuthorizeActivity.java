/*
 * Takes an authorization code typed by the user, sends it to the gateway with
 * getAuthorizationByCode and reports the answer. The request runs on an IO thread, delivers its
 * result on the main thread and is bound to this screen's lifecycle through AutoDispose. A status
 * of 1 tells the home device list to refresh and closes the screen; any other answer leaves the
 * user here to try again.
 */
package com.torvenix.cloudphone.ui.activity.authorize;

import android.text.TextUtils;
import android.widget.EditText;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Redeems an authorization code: the authorized device joins this account's list for the
 * authorization's time.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_find_authorize)
public class FindAuthorizeActivity extends BamenMvpActivity<BasePresenter> {

    @Override
    public void initViews() {
        EditText codeEt = findViewById(R.id.et_code);
        findViewById(R.id.tv_find).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            // Trimming comes first, so a code of only spaces counts as empty and no request is
            // sent.
            if (TextUtils.isEmpty(code)) {
                toast("请输入授权码");
                return;
            }
            GatewayApiClient.getInstance().getApi().getAuthorizationByCode(code)
                    .compose(RxSchedulers.ioToMain())
                    .as(bindAutoDispose())
                    .subscribe(result -> {
                        // Only status 1 counts as success. Otherwise the server's message is
                        // shown, or a default text when the server sent none.
                        if (result.getStatus() == 1) {
                            toast("授权成功");
                            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
                            finish();
                        } else {
                            toast(TextUtils.isEmpty(result.getMsg()) ? "授权码无效" : result.getMsg());
                        }
                    }, throwable -> toast("查询失败，请重试"));
        });
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter because the single request goes straight through GatewayApiClient.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
