package com.tencent.mm.opensdk.modelbase;

// A small stand-in for WeChat's BaseResp (wechat-sdk-android), left out of the build (see WXAPIFactory): WeChat's answer to a
// request; errCode 0 means done (paid), anything else not.

public class BaseResp {
    public int errCode;
}
