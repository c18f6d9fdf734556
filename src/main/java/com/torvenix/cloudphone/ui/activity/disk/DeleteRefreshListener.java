/*
 * Handles pull-to-refresh on the delete list: it sets the activity's pageNo to 1 and reloads that
 * page, and the reload also clears the current selection.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DeleteRefreshListener implements OnRefreshListener {
    final CloudDiskDeleteActivity activity;

    DeleteRefreshListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        activity.pageNo = 1;
        activity.loadList(activity.pageNo);
    }
}
