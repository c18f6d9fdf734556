/*
 * Handles the control panel's actions for the connected cloud phone by reading and changing the
 * activity's fields directly. onAction maps each menu view id to one step: saving a preference,
 * requesting a screenshot, confirming a reboot or reset, opening the disk or renewal screen,
 * toggling the key bar, showing the clipboard or sending volume keys. onNameClick opens the phone
 * switch dialog and onLevelChanged switches stream quality and saves its index.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.view.View;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CloudPhoneParamsDialog;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskActivity;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.util.AppVersion;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.ld.sdk_api.LdCloudSdkApi;

class ControlPanelListener implements CloudPhoneParamsDialog.ParamsListener {

    final ConnectLdCloudPhoneActivity activity;

    ControlPanelListener(ConnectLdCloudPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int menuId, Object extra) {
        // Every action except the key bar toggle is skipped when ClickUtils reports a fast click;
        // the toggle is not throttled here.
        if (R.id.ll_show_hidden != menuId && ClickUtils.isFastClick()) {
            return;
        }
        switch (menuId) {
            case R.id.tv_mode_pro:
                // Saved under connect_pro before switching so the choice stays in preferences.
                SpUtils.put(activity.context, "connect_pro", true);
                activity.switchToProMode();
                break;
            case R.id.ll_capture:
                // Set before requesting, marking the screenshot as user requested while the
                // loading message shows.
                activity.captureRequested = true;
                activity.showLoading("正在截图...");
                activity.presenter.requestScreenshot(activity.context, activity.contentBean);
                break;
            case R.id.ll_upload:
                Intent diskIntent = new Intent(activity.context, CloudDiskActivity.class);
                diskIntent.putExtra("contentBean", activity.contentBean);
                activity.startActivity(diskIntent);
                break;
            case R.id.ll_renewal:
                Intent renewalIntent = new Intent(activity.context, RenewalCloudPhoneActivity.class);
                renewalIntent.putExtra("isReNewal", true);
                // contentBean is read without a null check here, so this branch needs a loaded
                // bean.
                renewalIntent.putExtra("reNewalCycleId", activity.contentBean.getBillingId());
                renewalIntent.putExtra("reNewalPhoneId", activity.contentBean.getCloudPhoneId());
                renewalIntent.putExtra("reNewalImageId", activity.contentBean.getPhoneImageId());
                activity.startActivity(renewalIntent);
                break;
            case R.id.ll_reboot:
                Dialogs.createDialog(
                                activity.context, "重启设备",
                                "您确定需要重启吗？",
                                (dialog, which) -> {
                                    // Only a which value of 3 sends the restart and writes the
                                    // log; other values do nothing.
                                    if (which == 3) {
                                        activity.presenter.restartCloudPhone(activity.contentBean.getType(), activity.contentBean.getCloudPhoneId());
                                        activity.logger.log("云手机控制页-控制画面-点击重启，" +AppUtils.getDeviceInfo(activity.contentBean));
                                    }
                                }
                        )
                        .show();
                break;
            case R.id.ll_shutdown:
                // Shutdown closes the session at once, with no confirmation dialog.
                activity.closeCloudPhone();
                break;
            case R.id.ll_reset:
                Dialogs.createDialog(
                                activity.context, "恢复出厂",
                                "您确定需要恢复出厂吗？",
                                (dialog, which) -> {
                                    // Same rule as reboot: only which == 3 sends the reset request
                                    // and logs it.
                                    if (which == 3) {
                                        activity.presenter.resetCloudPhone(activity.contentBean.getType(), activity.contentBean.getCloudPhoneId());
                                        activity.logger.log("云手机控制页-控制画面-点击恢复出厂，" + AppUtils.getDeviceInfo(activity.contentBean));
                                    }
                                }
                        )
                        .show();
                break;
            case R.id.ll_show_hidden:
                activity.proModeOn = !activity.proModeOn;
                // navShown follows proModeOn, and that one value is saved, used as the key bar
                // visibility and used for the drag margin.
                activity.navShown = activity.proModeOn;
                SpUtils.put(activity.context, "connect_bottom_show_nav", activity.proModeOn);
                activity.keyEventLl.setVisibility(activity.proModeOn ? View.VISIBLE : View.GONE);
                // Reserves 44 dp, converted to pixels, at the bottom of the drag area while the
                // bar shows, and 0 when hidden.
                activity.dkDragView.setDragMargins(0, 0, 0, activity.proModeOn ? AppVersion.dpToPx(activity.context, 44.0F) : 0);
                activity.logger.log("云手机控制页-控制画面-显示隐藏底部虚拟按键，" +AppUtils.getDeviceInfo(activity.contentBean));
                break;
            case R.id.ll_clip_board:
                // Clears the change flag and resets the title before showing the panel, then
                // reloads its contents.
                activity.clipChanged = false;
                activity.tvRecentTitle.setText("近期复制或者剪切过的文字（1/10）");
                activity.llClipBoardSurface.setVisibility(View.VISIBLE);
                activity.refreshClipBoard();
                break;
            case R.id.iv_sub_voice:
                // Volume keys go out only while a render view exists; otherwise the tap does
                // nothing.
                if (activity.renderView != null) activity.renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEDOWN);
                break;
            case R.id.iv_add_voice:
                if (activity.renderView != null) activity.renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEUP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNameClick() {
        activity.showPhoneSwitchDialog();
    }

    @Override
    public void onLevelChanged(String item) {
        // Without a render view the choice is ignored, so the label and saved level stay
        // unchanged.
        if (activity.renderView != null) {
            activity.videoLevelText = item;
            activity.tvVideoLevel.setText(item);
            int index;
            // Example: "高清" gives 2, "普通" gives 1, any other text gives 0; item must be non-null
            // since equals is called on it.
            if (item.equals("高清")) {
                index = 2;
            } else if (item.equals("普通")) {
                index = 1;
            } else {
                index = 0;
            }
            activity.renderView.SwitchVideoQuality(index);
            SpUtils.put(activity, "video_level", index);
        }
    }
}
