package com.scwang.smartrefresh.layout.listener;

// A small replacement for SmartRefreshLayout 1.x's OnRefreshListener, which is not served here.

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
