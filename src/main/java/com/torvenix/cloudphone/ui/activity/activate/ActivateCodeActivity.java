/*
 * Redeems an activation code. A code that is empty after trimming stops with a prompt. Otherwise
 * the code is sent as the "cdkey" field, and the reply is handled on the main thread and disposed
 * with the activity. On success the page posts a home-list refresh and closes. On failure it shows
 * the server's message, or a generic retry text when that message is empty or the request errors.
 */
package com.torvenix.cloudphone.ui.activity.activate;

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

import java.util.HashMap;
import java.util.Map;

/**
 * 激活码兑换: an activation code turns into a new device with the days of its plan.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_activate_code)
public class ActivateCodeActivity extends BamenMvpActivity<BasePresenter> {

    @Override
    public void initViews() {
        EditText codeEt = findViewById(R.id.et_code);
        findViewById(R.id.tv_activate).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入激活码");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("cdkey", code);
            GatewayApiClient.getInstance().getApi().exchangeCdkey(params)
                    .compose(RxSchedulers.ioToMain())
                    .as(bindAutoDispose())
                    .subscribe(result -> {
                        // Only status 1 means success. The refresh event is posted before finish,
                        // so subscribers learn of the new device even though this page is closing.
                        if (result.getStatus() == 1) {
                            toast("激活成功");
                            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
                            finish();
                        } else {
                            toast(TextUtils.isEmpty(result.getMsg()) ? "激活失败，请重试" : result.getMsg());
                        }
                    }, throwable -> toast("激活失败，请重试"));
        });
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
