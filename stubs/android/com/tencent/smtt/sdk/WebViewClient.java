// A plain stand-in for Tencent's X5 (TBS) SDK (see QbSdk): page callbacks of the X5 web view.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }
}
