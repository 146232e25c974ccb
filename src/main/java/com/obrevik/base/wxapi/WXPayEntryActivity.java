/*
 * Handles WeChat SDK callbacks for payment. Both a new launch (onCreate) and a reused instance
 * (onNewIntent) pass their intent to the same IWXAPI. The IWXAPI calls onResp on this handler for
 * a response. The result leaves only through the default EventBus, never as an activity result.
 */
package com.obrevik.base.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns a pay result to this activity. It posts PAY_WECHAT with the result's errCode
 * (0 is paid) and closes. An intent WeChat did not send closes it at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance; onNewIntent reuses it, so it depends on onCreate having run
        // first.
        api = WXAPIFactory.createWXAPI(this, BaseConfig.APPID_WEIXIN);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent just delivered, not the one the activity was
        // first started with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are forwarded.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.PAY_WECHAT, resp.errCode));
        finish();
    }
}
