/*
 * Asks the delete activity for the next page of its list, passing pageNo plus one to loadList;
 * pageNo is not advanced by this listener.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 删除列表加载更多
 */
class DeleteLoadMoreListener implements OnLoadMoreListener {

    final CloudDiskDeleteActivity activity;

    DeleteLoadMoreListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        activity.loadList(activity.pageNo + 1);
    }
}
