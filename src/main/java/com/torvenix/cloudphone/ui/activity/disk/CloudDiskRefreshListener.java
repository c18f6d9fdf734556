/*
 * Restarts the cloud disk list on a pull-to-refresh: pageNo is reset to 1 first, so loadList
 * fetches the first page and later load-more calls count on from it.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CloudDiskRefreshListener implements OnRefreshListener {

    final CloudDiskActivity activity;

    CloudDiskRefreshListener(CloudDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        activity.pageNo = 1;
        activity.loadList(activity.pageNo);
    }
}
