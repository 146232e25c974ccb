package com.tencent.mm.opensdk.modelpay;

// A small stand-in for WeChat's PayReq (wechat-sdk-android), left out of the build (see WXAPIFactory): the signed pay request
// the app's server made.

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
