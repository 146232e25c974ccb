/*
 * Shows the account balance and runs recharge and withdrawal. initData creates the WeChat API and
 * loads the balance through clientGet. The recharge dialog sends type "2" to weixinBuy and every
 * other type to aliBuy; the withdrawal dialog only proceeds for type "1", through aliTi. Both
 * recharge paths request signed order data from the same charge endpoint and hand it to the WeChat
 * or Alipay SDK. The Alipay outcome returns from AlipayThread to AlipayHandler, while a PAY_WECHAT
 * event is handled in onEventMainThread. Completed payments and withdrawals post RECHARGE_SUCCESS
 * on EventBus.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.alipay.PayResult;
import com.obrevik.base.model.AlipayTrade;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.WeiXinPay2;
import com.obrevik.base.model.Yve;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.PopChongZhi;
import com.obrevik.base.view.PopTixian;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyYueActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bt_chongzhi)
    Button btChongzhi;
    @BindView(R.id.bt_tixian)
    Button btTixian;

    /**
     * Kept in a field so aliTi's success callback can close the dialog that started the
     * withdrawal.
     */
    PopTixian popTixian;


    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            // Code 0 is treated as paid and is re-broadcast as RECHARGE_SUCCESS; any other code
            // shows a failure toast.
            case PAY_WECHAT:
                if (model.getCode() == 0) {
                    ToastUtils.show("支付成功");
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.RECHARGE_SUCCESS));
                } else {
                    ToastUtils.show("支付失败");
                }

                break;
            case REFRESH_YUE:
                // Re-reads the cached user and shows its user_info balance, which is a different
                // source from the server value clientGet writes to tvPrice.
                user = BaseApplication.getInstance().getUser_2();
                tvPrice.setText(user.getUser_info().getBalance());

                break;

        }
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的余额");
        user = BaseApplication.getInstance().getUser_2();
        // msgApi must exist before goWeixin runs; goWeixin is reachable only later, through the
        // recharge dialog.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The loading indicator is hidden by whichever clientGet callback fires.
        showLoading();
        clientGet();
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myyue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_chongzhi, R.id.bt_tixian})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_chongzhi:
                // The dialog reports an amount and a channel. "2" goes to WeChat, and any other
                // type is passed unchanged to aliBuy.
                PopChongZhi popChongZhi = new PopChongZhi(mContext) {
                    @Override
                    public void ok(String money, String type) {
                        if (type.equals("2")) {
                            weixinBuy(money);
                        } else {
                            aliBuy(money, type);
                        }
                    }
                };
                popChongZhi.show();

                break;
            case R.id.bt_tixian:
                popTixian = new PopTixian(mContext) {
                    @Override
                    public void ok(String price, String type, String u_id, String name) {
                        // Only type "1" reaches aliTi; any other type just shows a toast that
                        // WeChat withdrawal is not supported.
                        if (type.equals("1")) {
                            aliTi(price, u_id, name);
                        } else {
                            ToastUtils.show("暂不支持微信提现");

                        }
                    }
                };
                // The dialog gets the balance as the text currently displayed, not a fresh server
                // value.
                popTixian.setYue(tvPrice.getText().toString());
                popTixian.show();

                break;

            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(mContext, YueListActivity.class));
                break;

        }
    }

    /**
     * Registers the app id, copies each field of the server's order into a PayReq and sends it to
     * WeChat. This method does not wait for a result.
     */
    private void goWeixin(WeiXinPay2 weixinPay) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = weixinPay.getAppid();
        request.partnerId = weixinPay.getPartnerid();
        request.prepayId = weixinPay.getPrepayid();
        request.packageValue = weixinPay.getPpackage();
        request.nonceStr = weixinPay.getNoncestr();
        request.timeStamp = weixinPay.getTimestamp();
        request.sign = weixinPay.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Fetches the balance with a POST that adds no parameters and shows data.list.balance in
     * tvPrice. A refused request shows the server message.
     */
    void clientGet() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.YVE_GET)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Yve>>() {

                    @Override
                    public void onSuccess(BaseModel<Yve> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            tvPrice.setText(model.getData().getList().getBalance());

                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");

                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Created in initData and used only by goWeixin.
     */
    IWXAPI msgApi;

    /**
     * Shares ALI_PAY_CHARGE with weixinBuy. The type parameter and the expected response shape,
     * AlipayTrade here, tell the two requests apart.
     */
    void aliBuy(String money, String type) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ALI_PAY_CHARGE)
                .post()
                .addParam("type", type)
                .addParam("money", money)
                .addParam("return_url", "www.baidu.com")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<AlipayTrade>>() {

                    @Override
                    public void onSuccess(BaseModel<AlipayTrade> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // The signed order string is passed to a background thread, because
                            // PayTask.payV2 blocks until the Alipay flow finishes.
                            String orderInfo = model.getData().getAlipaysign();
                            log_e("orderInfo:" + orderInfo);
                            new AlipayThread(orderInfo).start();


                        } else {
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");

                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Sends the same request as aliBuy with type fixed to "2". The response is parsed as
     * WeiXinPay2, whose inner data holds the fields goWeixin needs.
     */
    void weixinBuy(String money) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ALI_PAY_CHARGE)
                .post()
                .addParam("type", "2")
                .addParam("money", money)
                .addParam("return_url", "www.baidu.com")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<WeiXinPay2>>() {

                    @Override
                    public void onSuccess(BaseModel<WeiXinPay2> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            WeiXinPay2 weixinPay = model.getData().getData();
                            log_e("orderInfo:" + weixinPay.toString());
                            goWeixin(weixinPay);

                        } else {
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");

                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Requests a withdrawal of money to the account u_id, sent as num, under the given name.
     */
    void aliTi(String money, String u_id, String name) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.TIXIAN)
                .post()
                .addParam("name", name)
                .addParam("num", u_id)
                .addParam("money", money)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {

                    @Override
                    public void onSuccess(BaseModel<ZiXun> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // On success this notifies listeners, closes the withdrawal dialog and
                            // opens TiXianSuccessActivity with the account and amount as extras.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.RECHARGE_SUCCESS));
                            popTixian.cancel();
                            Intent intent = new Intent(mContext, TiXianSuccessActivity.class);
                            intent.putExtra("u_id", u_id);
                            intent.putExtra("money", money);
                            startActivity(intent);

                        } else {
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");

                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    /**
     * Receives the Alipay result map from AlipayThread and turns its status into a toast,
     * broadcasting RECHARGE_SUCCESS for a paid order.
     */
    private class AlipayHandler extends Handler {
        BaseActivity activity;

        public AlipayHandler(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                ToastUtils.show("支付失败");
                return;
            }
            // msg.obj is the Map that AlipayThread put there, wrapped so its status can be read.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            switch (resultStatus) {
                case "9000":
                    // 支付成功
                    ToastUtils.show("支付成功");
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.RECHARGE_SUCCESS));
                    break;
                case "8000":
                    // 正在验证支付是否成功
                    ToastUtils.show("支付结果确认中");
                    break;
                // Any status other than 9000 or 8000, failures included, is reported as a
                // cancellation.
                default:
                    ToastUtils.show("您取消了支付");
                    break;
            }
        }
    }

    /**
     * Runs one Alipay payment off the calling thread and passes the result map to an
     * AlipayHandler.
     */
    private class AlipayThread extends Thread {
        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // The Handler is built here, on the thread that constructs the AlipayThread, so it is
            // bound to that thread's looper. handleMessage therefore runs there rather than inside
            // run().
            this.alipayHandler = new MyYueActivity.AlipayHandler(mContext);
        }

        @Override
        public void run() {
            PayTask payTask = new PayTask(mContext);
            // Blocks this worker thread until the Alipay flow ends, then the result is handed over
            // as a Message.
            Map<String, String> result = payTask.payV2(orderInfo, true);
            Message message = new Message();
            message.obj = result;
            alipayHandler.sendMessage(message);
        }
    }


}
