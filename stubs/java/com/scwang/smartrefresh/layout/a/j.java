package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout under its obfuscated name. */
public interface j extends RefreshLayout {
}
