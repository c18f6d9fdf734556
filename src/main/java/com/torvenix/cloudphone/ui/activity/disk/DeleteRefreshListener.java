package com.torvenix.cloudphone.ui.activity.disk;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

class DeleteRefreshListener implements d_2 {
    final CloudDiskDeleteActivity activity;

    DeleteRefreshListener(CloudDiskDeleteActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts from page 1, so loadList replaces the rows and clears the selection.
     */
    @Override
    public void a(@androidx.annotation.NonNull j refreshLayout) {
        activity.pageNo = 1;
        activity.loadList(activity.pageNo);
    }
}
