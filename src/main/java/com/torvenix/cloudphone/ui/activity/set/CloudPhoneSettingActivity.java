/*
 * Shows the cloud-phone settings screen as a set of switches backed by one CloudPhoneSettingInfo
 * object. initData reads that object from preferences, initViews pushes it into the switches, and
 * every switch change writes the whole object back under the "setting_info" key. Row taps go
 * through onClick, which either flips a switch or opens the feedback dialog, about, login or
 * profile, account-cancel and update flows. Feedback text goes to reportPresenter and its outcome
 * comes back through showReportResult. initData must run before initViews because initViews reads
 * settingInfo, and a logout event closes the screen.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ReportContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneSettingInfo;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.mvp.contract.CloudPhoneSettingContract;
import com.torvenix.cloudphone.mvp.presenter.CloudPhoneSettingPresenter;
import com.torvenix.cloudphone.presenter.AccountPresenter2;
import com.torvenix.cloudphone.ui.activity.user.CancelAccountActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.activity.user.UserInfoActivity;
import com.torvenix.cloudphone.ui.view.ToggleButton;
import com.torvenix.cloudphone.util.PreferencesUtil;
import com.torvenix.cloudphone.util.UpdateManager;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.activity_cloud_phone_setting)
@DarkStatusBarTheme(true)
public class CloudPhoneSettingActivity extends BamenMvpActivity<CloudPhoneSettingPresenter> implements CloudPhoneSettingContract.View, ReportContract.View2 {

    @BindView(R.id.tb_setting_adapter)
    ToggleButton adapterTb;
    @BindView(R.id.tb_setting_network)
    ToggleButton networkToggleButton;
    @BindView(R.id.tb_setting_show_hidden)
    ToggleButton showHiddenToggleButton;
    @BindView(R.id.tb_setting_open_camera_mac)
    ToggleButton openCameraMacToggleButton;
    @BindView(R.id.tb_setting_open_screen_capture)
    ToggleButton openScreenCaptureToggleButton;
    @BindView(R.id.tb_setting_open_sensor)
    ToggleButton openSensorToggleButton;
    @BindView(R.id.tb_setting_back_play_voice)
    ToggleButton backPlayVoiceToggleButton;
    @BindView(R.id.tb_setting_sync_clipboard)
    ToggleButton syncClipboardToggleButton;
    @BindView(R.id.tb_setting_open_shortcut)
    ToggleButton openShortcutToggleButton;
    @BindView(R.id.rl_check_update)
    RelativeLayout checkUpdateRl;
    @BindView(R.id.tv_update_notice)
    TextView updateNiticeTv;
    @BindView(R.id.ll_cancel_account)
    LinearLayout llCancelAccount;

    /**
     * The single in-memory copy of all switch values; each toggle listener changes one flag on it
     * and then persists the whole object, so the stored copy holds every flag together.
     */
    private CloudPhoneSettingInfo settingInfo;

    /**
     * A second presenter, separate from the one returned by createPresenter, that submits
     * feedback; it is attached in initData and detached in onDestroy.
     */
    private final AccountPresenter2 reportPresenter = new AccountPresenter2();

    @Override
    public CloudPhoneSettingPresenter createPresenter() {
        return new CloudPhoneSettingPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initData(JumpParameter intentExtra) {
        // Loads the saved settings; when nothing is returned (null), a fresh CloudPhoneSettingInfo
        // with its default values is used, so settingInfo is never null after this point.
        CloudPhoneSettingInfo cloudPhoneSettingInfo = PreferencesUtil.getObject(this, "setting_info", "setting_info", CloudPhoneSettingInfo.class);
        if (cloudPhoneSettingInfo != null) {
            settingInfo = cloudPhoneSettingInfo;
        } else {
            settingInfo = new CloudPhoneSettingInfo();
        }
        // Registers this activity as the view for feedback results before any feedback can be
        // submitted from onClick.
        reportPresenter.attachView(this);
        // The cancel-account row is shown only when the stored token is non-empty; when it equals
        // the empty default the row is hidden.
        if (Objects.equals(PreferencesUtil.get(context, "token", ""), "")) {
            llCancelAccount.setVisibility(View.GONE);
        } else {
            llCancelAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        // Initial states are applied before any change listener is attached below, so restoring
        // the saved values happens while no listener is set.
        networkToggleButton.setToggleByParams(settingInfo.isNetworkOptimize());
        showHiddenToggleButton.setToggleByParams(settingInfo.isShowHiddenFile());
        openCameraMacToggleButton.setToggleByParams(settingInfo.isOpenCloseCameraAndMacPhone());
        openScreenCaptureToggleButton.setToggleByParams(settingInfo.isOpenCloseScreenCapture());
        openSensorToggleButton.setToggleByParams(settingInfo.isOpenCloseSensor());
        backPlayVoiceToggleButton.setToggleByParams(settingInfo.isBackPlayVoice());
        syncClipboardToggleButton.setToggleByParams(settingInfo.isSyncClipboard());
        openShortcutToggleButton.setToggleByParams(settingInfo.isCreateShortCut());
        adapterTb.setToggleByParams(settingInfo.isForceSoftware());
        // Every listener follows the same two steps: update one flag on settingInfo, then write
        // the entire object back under the same name and key. For example, turning the clipboard
        // switch on saves syncClipboard=true together with the current values of the other eight
        // flags.
        adapterTb.setOnToggleChanged(on -> {
            settingInfo.setForceSoftware(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        networkToggleButton.setOnToggleChanged(on -> {
            settingInfo.setNetworkOptimize(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        showHiddenToggleButton.setOnToggleChanged(on -> {
            settingInfo.setShowHiddenFile(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        openCameraMacToggleButton.setOnToggleChanged(on -> {
            settingInfo.setOpenCloseCameraAndMacPhone(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });
        openScreenCaptureToggleButton.setOnToggleChanged(on -> {
            settingInfo.setOpenCloseScreenCapture(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        openSensorToggleButton.setOnToggleChanged(on -> {
            settingInfo.setOpenCloseSensor(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        backPlayVoiceToggleButton.setOnToggleChanged(on -> {
            settingInfo.setBackPlayVoice(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        syncClipboardToggleButton.setOnToggleChanged(on -> {
            settingInfo.setSyncClipboard(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });

        openShortcutToggleButton.setOnToggleChanged(on -> {
            settingInfo.setCreateShortCut(on);
            PreferencesUtil.putObject(context, "setting_info", "setting_info", settingInfo);
        });
        // The update row is made visible only when a version check succeeded and returned content,
        // and the notice then shows the new version name after a V prefix; otherwise the row keeps
        // the visibility set in the layout.
        if (AppState.updateVersionInfo != null && AppState.updateVersionInfo.isRequestSuccess() && AppState.updateVersionInfo.getContent() != null) {
            checkUpdateRl.setVisibility(View.VISIBLE);
            String versionName = AppState.updateVersionInfo.getContent().getVersionName();
            updateNiticeTv.setText("可更新至 V" + versionName);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onError(Throwable err) {

    }

    @Override
    public void showReportResult(DataObject result) {
        // Status 1 counts as success; any other result shows the server message, or the
        // network_err string when the result is null or its message is empty. For example, status
        // 0 with msg "" shows network_err.
        if (result != null && result.getStatus() == 1) {
            showToastImmediately("反馈成功");
        } else {
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attachView call in initData.
        reportPresenter.detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserLogoutEvent userEvent) {
        finish();
    }


    @OnClick({R.id.ll_user_info, R.id.tb_setting_network, R.id.tb_setting_show_hidden, R.id.tb_setting_open_camera_mac, R.id.tb_setting_open_screen_capture, R.id.tb_setting_open_sensor,
            R.id.tb_setting_back_play_voice, R.id.tb_setting_sync_clipboard, R.id.tb_setting_open_shortcut, R.id.ll_feedback, R.id.ll_about_me, R.id.ll_cancel_account, R.id.ll_check_update})
    public void onClick(View view) {
        // Switch rows delegate to toggle() on their ToggleButton, and navigation rows start
        // activities or dialogs.
        switch (view.getId()) {
            case R.id.tb_setting_network:
                networkToggleButton.toggle();
                break;
            case R.id.tb_setting_show_hidden:
                showHiddenToggleButton.toggle();
                break;
            case R.id.tb_setting_open_camera_mac:
                openCameraMacToggleButton.toggle();
                break;
            case R.id.tb_setting_open_screen_capture:
                openScreenCaptureToggleButton.toggle();
                break;
            case R.id.tb_setting_open_sensor:
                openSensorToggleButton.toggle();
                break;
            case R.id.tb_setting_back_play_voice:
                backPlayVoiceToggleButton.toggle();
                break;
            case R.id.tb_setting_sync_clipboard:
                syncClipboardToggleButton.toggle();
                break;
            case R.id.tb_setting_open_shortcut:
                openShortcutToggleButton.toggle();
                break;
            case R.id.ll_feedback:
                // The dialog is dismissed first, then the entered text goes to reportPresenter
                // unchanged, and the result arrives in showReportResult.
                ModifyNameDialog feedbackDialog = new ModifyNameDialog(this, "意见反馈", "请输入您的意见或建议");
                feedbackDialog.setListener(text -> {
                    feedbackDialog.dismiss();
                    reportPresenter.submitReport(text);
                });
                feedbackDialog.show();
                break;
            case R.id.ll_about_me:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.ll_user_info:
                // Logged-out users are sent to login instead of the profile screen.
                if (!AppState.isLoggedIn()) {
                    Intent intent = new Intent(context, LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, UserInfoActivity.class));
                }
                break;
            case R.id.ll_cancel_account:
                startActivity(new Intent(this, CancelAccountActivity.class));
                break;
            case R.id.ll_check_update:
                // This is the same three-part check as in initViews; without usable version data
                // the user gets an already-latest toast instead of an update prompt.
                if (AppState.updateVersionInfo != null && AppState.updateVersionInfo.isRequestSuccess() && AppState.updateVersionInfo.getContent() != null) {
                    new UpdateManager(CloudPhoneSettingActivity.this).checkUpdate(AppState.updateVersionInfo, getSupportFragmentManager());
                } else {
                    showToastImmediately("已是最新版本");
                }
                break;
        }
    }
}
