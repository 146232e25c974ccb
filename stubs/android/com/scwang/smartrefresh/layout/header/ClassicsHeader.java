package com.scwang.smartrefresh.layout.header;

// A small replacement for SmartRefreshLayout 1.x's ClassicsHeader, which is not served here.
// It is the served 2.x classic header under the 1.x name.

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
