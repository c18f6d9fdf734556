/*
 * Handles the two actions of a ContentImageDialog for one propaganda item shown by HomeFragment. A
 * jump link is only displayed as a toast, and confirming saves the item's end time in preferences.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.text.TextUtils;

import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;
import com.torvenix.cloudphone.dialog.ContentImageDialog;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.cloudphone.util.TimeUtils;
import com.torvenix.cloudphone.util.ToastUtils;

class PropagandaDialogCallback implements ContentImageDialog.ContentImageListener {

    private HomeFragment fragment;
    private ActivityContentInfo.PropagandaInfoBean propagandaBean;

    PropagandaDialogCallback(HomeFragment fragment, ActivityContentInfo.PropagandaInfoBean propagandaBean) {
        this.fragment = fragment;
        this.propagandaBean = propagandaBean;
    }

    @Override
    public void onJumpLink(String jumpUrl) {
        ToastUtils.show(fragment.me, jumpUrl);
    }

    @Override
    public void onBrandConfirmed() {
        // Runs only when there is an end time. The text is parsed as yyyy-MM-dd HH:mm:ss, and the
        // resulting timestamp is stored under "activity_dialog_not_repeat".
        if (!TextUtils.isEmpty(propagandaBean.getEndTime())) {
            long endTimeStamp = TimeUtils.stringToTimestamp(propagandaBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            SpUtils.put(fragment.me, "activity_dialog_not_repeat", endTimeStamp);
        }
    }
}
