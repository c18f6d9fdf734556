/*
 * Flips between selecting every loaded entry and selecting none, driven by the activity's
 * allSelected flag, then redraws the rows and updates the select-all box and count label.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

/**
 * 云盘删除选择全部按钮点击
 */
class DeleteSelectAllClickListener implements View.OnClickListener {

    final CloudDiskDeleteActivity activity;

    DeleteSelectAllClickListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing first means entries already picked one by one are not added a second time by
        // addAll, and the list ends empty when deselecting.
        activity.selectedList.clear();

        if (!activity.allSelected) {
            activity.selectedList.addAll(activity.dataList);
        }
        activity.adapter.notifyDataSetChanged();
        activity.allSelected = !activity.allSelected;
        activity.checkBox.setChecked(activity.allSelected);
        activity.tvAllSelect.setText(activity.selectedList.size() == 0 ? "全部" : "全部(" + activity.selectedList.size() + ")");
    }
}
