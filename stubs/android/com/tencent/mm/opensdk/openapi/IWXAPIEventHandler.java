package com.tencent.mm.opensdk.openapi;

// A small stand-in for WeChat's IWXAPIEventHandler (wechat-sdk-android), left out of the build (see WXAPIFactory).

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
