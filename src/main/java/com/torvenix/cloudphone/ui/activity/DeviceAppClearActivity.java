/*
 * Shows one cloud phone's name and, after the user confirms in a dialog, asks the gateway API to
 * reset that phone, then reports the outcome. The phone arrives as the contentBean intent extra. A
 * successful reset is posted on EventBus as a DeviceRestartEvent, and the screen then closes.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Clears every app and its data from one cloud phone (the phone is reset and restarts).
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_device_app_clear)
public class DeviceAppClearActivity extends BamenMvpActivity<BasePresenter> {
    @BindView(R.id.tv_title)
    TextView titleTv;

    CloudPhoneInfo.ContentBean contentBean;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen has no presenter; its one network call goes directly through
        // GatewayApiClient.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void initData(JumpParameter savedInstanceState) {
        // The extra must be present, because getName is called on it immediately.
        contentBean = getIntent().getParcelableExtra("contentBean");
        titleTv.setText(contentBean.getName());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear})
    public void onViewClicked(View view) {
        // Only tv_cancel and tv_clear are bound, so any click other than cancel opens the
        // confirmation dialog.
        if (view.getId() == R.id.tv_cancel) {
            finish();
            return;
        }
        Dialogs.createDialog(this, "清理应用", "将清除设备" + contentBean.getName() + "的全部应用和数据，确定吗？", (dialog, which) -> {
            // Only the dialog callback value 3 starts the reset; any other value does nothing
            // here.
            if (which == 3) {
                showLoading("请稍候...");
                // The phone id is sent as a string. Both handlers run on the main thread through
                // RxSchedulers and dismiss the loading view before anything else.
                GatewayApiClient.getInstance().getApi().resetPhone(contentBean.getType(), String.valueOf(contentBean.getCloudPhoneId()))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(result -> {
                            dismissLoading();
                            if (result.getStatus() == 1) {
                                // Status 1 counts as success; the event carries position 0 and the
                                // raw result.
                                EventBus.getDefault().post(new HomeFragment.DeviceRestartEvent(0, result));
                                finish();
                            } else {
                                showToastImmediately(result.getMsg());
                            }
                        }, e -> {
                            dismissLoading();
                            showToastImmediately(getString(R.string.network_err));
                        });
            }
        }).show();
    }
}
