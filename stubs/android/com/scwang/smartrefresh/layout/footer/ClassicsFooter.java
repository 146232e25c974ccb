package com.scwang.smartrefresh.layout.footer;

// A small replacement for SmartRefreshLayout 1.x's ClassicsFooter, which is not served here.
// It is the served 2.x classic footer under the 1.x name.

import android.content.Context;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
