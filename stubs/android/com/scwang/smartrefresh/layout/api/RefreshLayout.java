package com.scwang.smartrefresh.layout.api;

// A small replacement for SmartRefreshLayout 1.x's RefreshLayout, which is not served here.
// It is the served 2.x interface under the 1.x name; the finish and enable calls come from there.

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
