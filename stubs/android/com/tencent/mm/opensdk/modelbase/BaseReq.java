package com.tencent.mm.opensdk.modelbase;

// A small stand-in for WeChat's BaseReq (wechat-sdk-android), which is not served here: a request to WeChat.

public abstract class BaseReq {
}
