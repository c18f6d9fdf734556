/*
 * Deletes the checked cloud disk files after the user confirms in a dialog. With nothing selected
 * it only shows a toast; otherwise the dialog's callback joins the selected ids, posts them with
 * fixed request fields to deleteCloudDriveFiles and, on a status of 1, reloads the list from page
 * 1. Any other status, a null result or an error shows the same retry toast.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认删除按钮点击
 */
class DeleteConfirmClickListener implements View.OnClickListener {

    final CloudDiskDeleteActivity activity;

    DeleteConfirmClickListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedList.size() > 0) {
            Dialogs.createDialog(activity, "温馨提示",
                    "是否要从云盘删除选中文件？",
                    (dialog, selectIndex) -> {
                        // The request is only sent when the dialog reports index 3; any other
                        // index does nothing in this callback.
                        if (selectIndex == 3) {
                            // Ids are joined with commas and no trailing comma: selected ids 11,
                            // 12 and 13 give "11,12,13", and a single id gives just that id.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < activity.selectedList.size(); i++) {
                                if (i == activity.selectedList.size() - 1)
                                    stringBuilder.append(activity.selectedList.get(i).getId());
                                else {
                                    stringBuilder.append(activity.selectedList.get(i).getId());
                                    stringBuilder.append(",");
                                }
                            }

                            Map<String, Object> params = new HashMap<>();
                            params.put("platformId", 8);
                            params.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
                            params.put("terminal", "android");
                            params.put("productId", "40");
                            // The joined id string is the only field that changes between
                            // requests; the other fields are sent as fixed values.
                            params.put("ids", stringBuilder.toString());

                            GatewayApiClient.getInstance()
                                    .getApi()
                                    .deleteCloudDriveFiles(params)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(resultInfoCommonResultInfo -> {
                                        if (resultInfoCommonResultInfo != null && resultInfoCommonResultInfo.getStatus() == 1) {
                                            activity.toast("已删除");
                                            // Resetting pageNo before loadList makes the reload
                                            // start at the first page, so deleted entries drop out
                                            // of the list.
                                            activity.pageNo = 1;
                                            activity.loadList(activity.pageNo);
                                        } else {
                                            activity.toast("删除失败，请重试");
                                        }
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        activity.toast("删除失败，请重试");
                                    });
                        }
                    }).show();
        } else {
            activity.toast("请选择要删除的应用");
        }
    }
}
