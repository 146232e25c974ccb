package com.tencent.mm.opensdk.openapi;

// A small stand-in for WeChat's IWXAPI (wechat-sdk-android), left out of the build (see WXAPIFactory).

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
