/*
 * Shows a web page in the X5 web view under a title bar. initData sets the title from "name" and
 * loads "path" when it is non-empty. Back navigation first steps through the page history, and
 * onDestroy releases the web view before the activity finishes tearing down.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.R;
import com.obrevik.base.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A server page in the X5 web view, titled by the extra "name". Every caller passes the full
 * address in "path" (BaseConfig.WEB_URL + the page's id and type).
 */
public class EmX5Web2Activity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_webView)
    X5WebView x5WebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_em_x5_web2;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        // A missing name gives an empty title.
        tvTitle.setText(name == null ? "" : name);
        // Links the page opens stay in this view.
        x5WebView.setWebViewClient(new WebViewClient());
        String path = getIntent().getStringExtra("path");
        if (!isNull(path)) {
            x5WebView.loadUrl(path);
        }
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The back icon takes the same path as the hardware back key, so it also steps
                // back through page history before leaving.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs, while its views are still
        // attached.
        x5WebView.destroy();
        super.onDestroy();
    }
}
