/*
 * Toggles one entry's membership in selectedList when its row is tapped, redraws the rows, ticks
 * the select-all box only when every loaded entry is selected, and shows the count as "全部(n)", or
 * plain "全部" at zero.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;

/**
 * 删除列表item点击
 */
class DeleteItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CloudDiskDeleteActivity activity;

    DeleteItemClickListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CloudDiskListInfo.ContentDTO packageInfo = activity.dataList.get(position);
        // Membership is decided by contains and remove on selectedList, so it follows the entries'
        // equals.
        if (activity.selectedList.contains(packageInfo)) {
            activity.selectedList.remove(packageInfo);
        } else {
            activity.selectedList.add(packageInfo);
        }
        activity.adapter.notifyDataSetChanged();
        activity.checkBox.setChecked(activity.selectedList.size() == activity.dataList.size());
        activity.tvAllSelect.setText(activity.selectedList.size() == 0 ? "全部" : "全部(" + activity.selectedList.size() + ")");
    }
}
