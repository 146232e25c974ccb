/*
 * A web view whose only change to the X5 defaults is turning JavaScript on at construction; the
 * two-argument constructor is the one used when inflating from XML.
 */
package com.obrevik.base;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 (TBS) web view the app shows its server pages in, with JavaScript on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
    }
}
