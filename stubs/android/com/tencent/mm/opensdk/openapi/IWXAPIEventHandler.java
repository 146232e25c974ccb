package com.tencent.mm.opensdk.openapi;

// A small stand-in for WeChat's IWXAPIEventHandler (wechat-sdk-android), which is not served here.

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
