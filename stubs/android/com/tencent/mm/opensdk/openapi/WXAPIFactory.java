/*
 * createWXAPI drops its appId, and registerApp only checks that its argument is non-empty, whereas
 * the SDK registers the app with WeChat.
 */
package com.tencent.mm.opensdk.openapi;

// A small stand-in for WeChat's WXAPIFactory (wechat-sdk-android), left out of the build (the served SDK
// finds no WeChat app under Robolectric, so a pay request would never be answered). No payer exists here:
// a complete pay request is answered "not paid" at once, as WeChat answers, by starting the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent hands the answer to its handler.

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {

    /** The answer's errCode: the payment was not made. */
    static final int NOT_PAID = -1;
    private static final String ERR_CODE = "wxapi_baseresp_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        /** False (and no answer) for anything but a pay request with every field filled. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq p = (PayReq) req;
            for (String f : new String[]{p.appId, p.partnerId, p.prepayId, p.packageValue, p.nonceStr, p.timeStamp, p.sign}) {
                if (f == null || f.isEmpty()) {
                    return false;
                }
            }
            // WeChat's own code for a cancelled payment is -2; the -1 sent here is its general
            // failure code.
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ERR_CODE, NOT_PAID);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, NOT_PAID);
            handler.onResp(resp);
            return true;
        }
    }
}
