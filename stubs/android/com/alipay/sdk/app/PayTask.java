package com.alipay.sdk.app;

// A small stand-in for Alipay's PayTask (alipaysdk-android): the served SDK is
// left out because it calls Alipay's servers (mobilegw.alipay.com) once its repeat-request guard lets a
// payment through. No payer exists here, so every order answers "not paid", in the map form the app reads.

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's; resultStatus "4000" for an order string that is not signed, else "6001" (not paid). */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean signed = orderInfo != null && orderInfo.contains("sign=");
        result.put("resultStatus", signed ? "6001" : "4000");
        result.put("memo", signed ? "用户中途取消" : "订单参数错误");
        result.put("result", "");
        return result;
    }
}
