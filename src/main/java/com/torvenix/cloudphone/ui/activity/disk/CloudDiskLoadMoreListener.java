/*
 * Pulls the next page of the cloud disk list when the refresh layout asks for more, by calling the
 * activity's loadList with pageNo plus one; pageNo itself is not advanced here.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 列表加载更多
 */
class CloudDiskLoadMoreListener implements OnLoadMoreListener {

    final CloudDiskActivity activity;

    CloudDiskLoadMoreListener(CloudDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        activity.loadList(activity.pageNo + 1);
    }
}
