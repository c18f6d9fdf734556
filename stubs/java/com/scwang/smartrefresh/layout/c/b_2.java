package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener under its obfuscated name. */
public interface b_2 extends OnLoadMoreListener {
    void a(@NonNull j refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        a((j) refreshLayout);
    }
}
