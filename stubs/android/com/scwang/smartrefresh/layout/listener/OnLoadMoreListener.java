package com.scwang.smartrefresh.layout.listener;

// A small replacement for SmartRefreshLayout 1.x's OnLoadMoreListener, which is not served here.

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
