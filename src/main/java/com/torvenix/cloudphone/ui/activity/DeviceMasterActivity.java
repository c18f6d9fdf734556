/*
 * Lets the user fetch a new phone model for one cloud phone, apply it after a confirmation and
 * restart the phone, or pass the phone to DeviceAppClearActivity. Requests go through
 * MessagePresenter, which answers through the three show callbacks. The chain runs query,
 * showNewPhoneProperty, bind, showPropertyUpdateResult, restart, showRestartResult. One loading
 * view covers both the bind and the restart, and a successful restart is posted on EventBus before
 * the screen closes.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.DeviceMasterContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.Message;
import com.torvenix.cloudphone.data.Message1;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.presenter.MessagePresenter;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Device master of one cloud phone: give it a new phone model (then it restarts), or clear its apps.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_device_master)
public class DeviceMasterActivity extends BamenMvpActivity<MessagePresenter> implements DeviceMasterContract.DeviceMasterView {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_phone_model)
    TextView phoneModelTv;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;

    CloudPhoneInfo.ContentBean contentBean;
    /**
     * Set only by showNewPhoneProperty, the same callback that makes tv_confirm visible; the
     * confirm handler reads its id.
     */
    private PhoneInfo newModel;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void initData(JumpParameter savedInstanceState) {
        contentBean = getIntent().getParcelableExtra("contentBean");
        titleTv.setText(contentBean.getName());
    }

    @OnClick({R.id.tv_new_device, R.id.tv_confirm, R.id.tv_app_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new_device:
                showLoading("请稍候...");
                // Asks for a phone property with fixed arguments; the reply comes back through
                // showNewPhoneProperty, which dismisses this loading view.
                presenter.queryPhoneProperties(this, "", 1, 1, "");
                break;
            case R.id.tv_confirm:
                Dialogs.createDialog(this, "一键新机", "设备将变为" + phoneModelTv.getText() + "并重启，确定吗？", (dialog, which) -> {
                    // Only the dialog callback value 3 proceeds.
                    if (which == 3) {
                        showLoading("请稍候...");
                        // The loading view shown here stays up through the property update and the
                        // restart that follows; showRestartResult or a failed update dismisses it.
                        presenter.bindPhoneProperty(this, newModel.getId(), contentBean.getCloudPhoneId(), "", newModel);
                    }
                }).show();
                break;
            case R.id.tv_app_clear:
                Intent intent = new Intent(this, DeviceAppClearActivity.class);
                // Passes the same phone under the key that DeviceAppClearActivity reads.
                intent.putExtra("contentBean", contentBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showNewPhoneProperty(Message1<PhoneInfo> message) {
        dismissLoading();
        // A reply counts only with status 1 and content; a null reply is reported as a network
        // error and any other as the server's message.
        if (message != null && message.getStatus() == 1 && message.getContent() != null) {
            newModel = message.getContent();
            // For brand A, model B and version 10, the label reads "A B (Android 10)".
            phoneModelTv.setText(newModel.getBrand() + " " + newModel.getModel() + " (Android " + newModel.getAndroidVersion() + ")");
            confirmTv.setVisibility(View.VISIBLE);
        } else {
            showToastImmediately(message == null ? getString(R.string.network_err) : message.getMsg());
        }
    }

    @Override
    public void showPropertyUpdateResult(Message message) {
        if (message != null && message.getStatus() == 1) {
            // Success moves straight on to restarting the phone with position 0, and the loading
            // view stays up until showRestartResult.
            presenter.restartCloudPhone(0, contentBean, contentBean.getType(), contentBean.getCloudPhoneId());
        } else {
            dismissLoading();
            showToastImmediately(message == null ? getString(R.string.network_err) : message.getMsg());
        }
    }

    @Override
    public void showRestartResult(int position, CloudPhoneInfo.ContentBean bean, int type, DataObject result) {
        dismissLoading();
        if (result != null && result.getStatus() == 1) {
            EventBus.getDefault().post(new HomeFragment.DeviceRestartEvent(position, result));
            finish();
        } else {
            showToastImmediately(result == null ? getString(R.string.network_err) : result.getMsg());
        }
    }
}
