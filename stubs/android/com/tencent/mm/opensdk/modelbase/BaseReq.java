package com.tencent.mm.opensdk.modelbase;

// A small stand-in for WeChat's BaseReq (wechat-sdk-android), left out of the build (see WXAPIFactory): a request to WeChat.

public abstract class BaseReq {
}
