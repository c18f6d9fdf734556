/*
 * Handles the update dialog's buttons for one VersionInfo. Update disables its button; for a
 * non-forced update it also closes the dialog and shows a background-download toast, then calls
 * startDownload. Close finishes the activity when the update is forced or the required
 * compatibility version exceeds the installed one; otherwise it just dismisses the dialog.
 */
package com.torvenix.cloudphone.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.ui.fragment.UpdateInfoDialogFragment;

class UpdateDialogActions implements UpdateInfoDialogFragment.UpdateListener {
    final UpdateVersionInfo.VersionInfo versionInfo;
    final UpdateManager manager;
    UpdateDialogActions(UpdateManager manager, UpdateVersionInfo.VersionInfo versionInfo) {
        this.manager = manager;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onUpdateClick(View view) {
        // Disabling the button keeps repeated taps from calling startDownload again.
        manager.updateDialog.getUpdateButton().setClickable(false);
        if (!TextUtils.equals("1", versionInfo.getForceUpdateState() + "")) {
            manager.updateDialog.dismissAllowingStateLoss();
            Toast.makeText(manager.activity, "亲，APP在后台下载中哦~", Toast.LENGTH_SHORT).show();
        }
        manager.startDownload(versionInfo);
    }

    @Override
    public void onCloseClick(View view) {
        //强制更新 或者 当前版本低于兼容版本号时，关闭弹窗并结束页面
        if (TextUtils.equals("1", versionInfo.getForceUpdateState()+"") || versionInfo.getCompatibility() > AppUtils.getVersionCode(manager.activity)) {
            manager.updateDialog.dismissAllowingStateLoss();
            if (manager.activity != null) {
                manager.activity.finish();
            }
        } else {
            manager.updateDialog.dismissAllowingStateLoss();
        }
    }
}
