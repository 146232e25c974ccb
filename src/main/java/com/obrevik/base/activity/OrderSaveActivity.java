/*
 * Shows a confirm-order screen for a course purchase, lets the user pick a coupon and a payment
 * method, then creates the order and pays for it. initData chooses the path: with no order_id it
 * loads course info for a new order, otherwise it reloads an existing order. Both loaders fill the
 * shared price fields (total_price, realPrice, coupon_*). saveOrder later sends those fields to
 * the server and stores the returned order id. It then hands off to balance, Alipay or WeChat
 * payment; the Alipay and WeChat results come back asynchronously, through a Handler and an
 * EventBus event respectively.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.WeiCourse2Adapter;
import com.obrevik.base.alipay.PayResult;
import com.obrevik.base.model.AlipayTrade;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.Order;
import com.obrevik.base.model.WeiCourse;
import com.obrevik.base.model.WeiXinPay;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every network step follows the same callback shape: hide the loading indicator, then either use
 * the data or toast the server message. A message containing the login-token text is replaced with
 * a login prompt.
 */
public class OrderSaveActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_ali)
    TextView tvAli;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_zongji)
    TextView tvZongji;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lv_course)
    RelativeLayout lvCourse;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.lv_coupon)
    LinearLayout lvCoupon;

    /**
     * Price string from the course or order response; it is the base that coupon_price is
     * subtracted from and is sent as total_price.
     */
    String total_price;
    String course_id;
    /**
     * Payment mode sent as "mode": "1" is balance (tv_yue), "2" is Alipay (tv_ali) and "3" is
     * WeChat (tv_wechat). The default "2" matches Alipay being preselected.
     */
    String pay_type = "2";
    /**
     * Amount actually charged, sent as real_price and money. As a float it stringifies with a
     * decimal, so 89 becomes "89.0".
     */
    float realPrice = 0;
    /**
     * An empty order_id means a new order. A non-empty one means an existing order is being paid,
     * and saveOrder also fills it in after a successful save.
     */
    String order_type,order_id,coupon_price = "0",coupon_id="";
    /**
     * "1" when a coupon is applied and "2" when none is; sent to the server as "type".
     */
    String coupon_type = "2";

    /**
     * WeChat API handle created once in initData and reused by goWeixin for every payment request.
     */
    IWXAPI msgApi;

    WeiCourse2Adapter adapter;
    /**
     * Backing list for the course-item adapter; it is cleared and refilled on every load so
     * repeated loads do not duplicate rows.
     */
    ArrayList<WeiCourse> datas = new ArrayList<>();

    /**
     * Course-info endpoint, chosen in initData from order_type before getInfor uses it.
     */
    String INFOR_URL;

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_save;
    }

    @Override
    protected void initData() {

        msgApi = WXAPIFactory.createWXAPI(mContext, null);

        user = BaseApplication.getInstance().getUser_2();

        // "id" is the course id for a new order; getOrderInfor overwrites it with the order's own
        // course id.
        course_id = getIntent().getStringExtra("id");
        order_type = getIntent().getStringExtra("order_type");
        order_id = getIntent().getStringExtra("order_id");
        tvTitle.setText("确认订单");

        ivAvatar.setCornerRadius(5f);

        // A new order loads course info; an existing order is reloaded with its saved prices and
        // coupon instead.
        if(isNull(order_id)){
            // For order_type "1" the course-list block is hidden. For any other type the list is
            // shown and filled from the response in getInfor.
            if(order_type.equals("1")){
                INFOR_URL = BaseConfig.COURSE_INFOR_FEE;
                lvCourse.setVisibility(View.GONE);
            }else{
                INFOR_URL = BaseConfig.WEI_INFOR;
            }
            getInfor();
        }else{
            getOrderInfor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode){
            // Request code 1 is the coupon picker started from lv_coupon. The picked coupon's
            // "price" and "id" replace the current coupon, and setPrice recomputes the total.
            case 1:
                coupon_type = "1";
                coupon_price = data.getStringExtra("price");
                coupon_id = data.getStringExtra("id");
                tvCoupon.setText("减"+coupon_price+"元");
                setPrice();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.iv_avatar, R.id.lv_coupon, R.id.tv_yue, R.id.tv_ali, R.id.tv_wechat, R.id.tv_ok})
    public void onClick(View view) {

        // Ignores a rapid second tap, so tv_ok cannot start two saveOrder requests back to back.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.lv_coupon:
                // The coupon can only be changed for a new order. Once order_id is set, by an
                // intent extra or a successful save, this tap does nothing.
                if(isNull(order_id)){
                    Intent intent = new Intent(mContext, MyCouponListActivity.class);
                    intent.putExtra("price",total_price);
                    intent.putExtra("order_type",order_type);
                    intent.putExtra("course_id",course_id);
                    startActivityForResult(intent,1);
                }

                break;
            // Each payment option sets pay_type and swaps the trailing check icon: checked on the
            // tapped option, unchecked on the other two.
            case R.id.tv_yue:
                pay_type = "1";
                tvYue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_yue,0,R.mipmap.pay_check_p,0);
                tvAli.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_ali,0,R.mipmap.pay_check_n,0);
                tvWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_wechat,0,R.mipmap.pay_check_n,0);
                break;
            case R.id.tv_ali:
                pay_type = "2";
                tvAli.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_ali,0,R.mipmap.pay_check_p,0);
                tvYue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_yue,0,R.mipmap.pay_check_n,0);
                tvWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_wechat,0,R.mipmap.pay_check_n,0);
                break;
            case R.id.tv_wechat:
                pay_type = "3";
                tvWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_wechat,0,R.mipmap.pay_check_p,0);
                tvAli.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_ali,0,R.mipmap.pay_check_n,0);
                tvYue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_yue,0,R.mipmap.pay_check_n,0);
                break;
            // Creates or updates the order on the server; payment starts only after that request
            // succeeds.
            case R.id.tv_ok:
                saveOrder();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Recomputes the charge as total_price minus coupon_price via BaseUtil.sub. For example, "99"
     * and "10" give realPrice 89.0, and the shifu line shows the rmb prefix followed by 89.0.
     */
    void setPrice(){
        realPrice =  BaseUtil.sub(total_price,coupon_price);
        tvPrice2.setText(getResources().getString(R.string.rmb) + realPrice);
        tvCoupon2.setText("-" + getResources().getString(R.string.rmb) + coupon_price);
        tvShifu.setText(getResources().getString(R.string.rmb) + realPrice);
    }

    /**
     * Fetches course details for a new order and shows full price with zero discount. realPrice
     * starts equal to the course price until a coupon is chosen.
     */
    void getInfor(){
        showLoading();

        OKHttpUtils
                .newBuilder()
                .url(INFOR_URL)
                .post()
                .addParam("id", course_id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> result) {

                        hideLoading();

                        if (result.isSuccess()) {

                            // The course object sits under getData().getList() in the response
                            // wrapper.
                            Course course = result.getData().getList();

                            ImageLoader.getInstance().displayImage(course.getImage(),ivAvatar,
                                    BaseApplication.getInstance().getOptions(R.mipmap.default_big));

                            tvPrice.setText(getResources().getString(R.string.rmb)+course.getPrice());
                            tvPrice2.setText(getResources().getString(R.string.rmb)+course.getPrice());
                            tvZongji.setText(getResources().getString(R.string.rmb)+course.getPrice());
                            tvCoupon2.setText(getResources().getString(R.string.rmb)+"0");
                            tvShifu.setText(getResources().getString(R.string.rmb)+course.getPrice());
                            total_price = course.getPrice();
                            tvName.setText(course.getName());

                            // realPrice is parsed from the same price string stored in
                            // total_price, so setPrice and saveOrder start from matching values.
                            realPrice = Float.parseFloat(course.getPrice());

                            // Only order_type "2" has a list of sub-courses (getKc) to show; a new
                            // adapter is attached each time.
                            if(order_type.equals("2")){
                                datas.clear();
                                datas.addAll(course.getKc());

                                adapter = new WeiCourse2Adapter(mContext,datas);
                                RecycleUtils.initVerticalRecyleNoScrll(rvList);
                                rvList.setAdapter(adapter);
                            }
                        } else {
                            // Any failure message mentioning the login token is shown as a login
                            // prompt instead of the raw text.
                            if (result.getMsg().contains("登录令牌"))
                                showToast("请登录");
                            else
                                showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // onError covers an HTTP status error and toasts the code; onFailure
                        // covers a network-level exception and shows a generic connection error.
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    /**
     * Reloads an unpaid order (state "1") so it can be paid. Prices come from the saved order
     * rather than being recomputed.
     */
    void getOrderInfor(){
        showLoading();

        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.ORDER_GET)
                .post()
                .addParam("state", "1")
                .addParam("id", order_id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Order>>() {
                    @Override
                    public void onSuccess(BaseModel<Order> result) {

                        hideLoading();

                        if (result.isSuccess()) {

                            Order order = result.getData().getList();

                            ImageLoader.getInstance().displayImage(order.getImage(),ivAvatar,
                                    BaseApplication.getInstance().getOptions(R.mipmap.default_big));

                            tvPrice.setText(getResources().getString(R.string.rmb)+order.getTotal_price());
                            tvPrice2.setText(getResources().getString(R.string.rmb)+order.getReal_price());
                            tvZongji.setText(getResources().getString(R.string.rmb)+order.getTotal_price());
                            total_price =  order.getTotal_price();

                            // A coupon counts as applied only when yhj exists and has a non-empty
                            // id. Otherwise the coupon fields are reset to "2", "0" and "" so
                            // saveOrder sends no discount.
                            if(order.getYhj()!=null&&!isNull(order.getYhj().getId())){
                                tvCoupon2.setText(getResources().getString(R.string.rmb) + order.getYhj().getReduce());
                                coupon_type = "1";
                                coupon_price = order.getYhj().getReduce();
                                coupon_id = order.getYhj().getId();
                            }else{
                                tvCoupon2.setText(getResources().getString(R.string.rmb) + "0");
                                coupon_type = "2";
                                coupon_price = "0";
                                coupon_id = "";
                            }

                            // The course id is taken from the order so saveOrder sends the correct
                            // "id" even though the intent carried only order_id.
                            course_id = order.getCourse_id();
                            tvShifu.setText(getResources().getString(R.string.rmb)+order.getReal_price());
                            tvName.setText(order.getCourse_name());

                            // realPrice uses the server's stored real price rather than total
                            // minus coupon, so a resumed order is charged what was saved.
                            realPrice = Float.parseFloat(order.getReal_price());

                            // Unlike getInfor, the list block is hidden here for every order_type
                            // other than "2".
                            if(order_type.equals("2")){
                                datas.clear();
                                datas.addAll(order.getBh_kc());

                                adapter = new WeiCourse2Adapter(mContext,datas);
                                RecycleUtils.initVerticalRecyleNoScrll(rvList);
                                rvList.setAdapter(adapter);
                            }else{
                                lvCourse.setVisibility(View.GONE);
                            }
                        } else {
                            if (result.getMsg().contains("登录令牌"))
                                showToast("请登录");
                            else
                                showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Sends the current price, coupon and payment-mode fields as a new order, or as an update when
     * order_id is already known. The reply's id and order number then drive the chosen payment
     * path.
     */
    void saveOrder(){
        showLoading();

        OKHttpUtils.Builder builder = OKHttpUtils
                .newBuilder()
                .url(BaseConfig.ORDER_SAVE)
                .post()
                .addParam("type", coupon_type)
                .addParam("id", course_id)
                .addParam("total_price", total_price)
                .addParam("yh_price",coupon_price)
                .addParam("coupon_id", coupon_id)
                .addParam("real_price", realPrice + "")
                .addParam("mode", pay_type)
                .addParam("type1", order_type);
        // order_id is only sent when resuming an existing order; a new order omits it and lets the
        // server assign one.
        if(!isNull(order_id)){
            builder.addParam("order_id", order_id);
        }

        builder.logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> result) {

                        hideLoading();

                        if (result.isSuccess()) {
                            // Stores the server's order id, so saveOrderBuy pays this order and
                            // the coupon row stops opening the picker.
                            order_id = result.getData().getId();

                            // User and order views are refreshed as soon as the order exists,
                            // before payment completes.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_ORDER));

                            // Balance payment goes through a second server call. Alipay and WeChat
                            // both need the returned order number to request a signed payment.
                            if(pay_type.equals("1"))
                                saveOrderBuy();
                            else if(pay_type.equals("2"))
                                aliBuy(result.getData().getOrder_num());
                            else if(pay_type.equals("3"))
                                weixinBuy(result.getData().getOrder_num());

                        } else {
                            if (result.getMsg().contains("登录令牌"))
                                showToast("请登录");
                            else
                                showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Pays order_id from the account balance entirely on the server. Success opens
     * PaySuccessActivity directly with no third-party SDK step.
     */
    void saveOrderBuy(){
        showLoading();

        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.ORDER_SAVE_BUY)
                .post()
                .addParam("id", order_id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> result) {

                        hideLoading();

                        if (result.isSuccess()) {

                            // Posts a second order refresh so lists reflect the paid state, not
                            // just the created order.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_ORDER));

                            Intent intent = new Intent(mContext,PaySuccessActivity.class);
                            startActivity(intent);

                        } else {
                            if (result.getMsg().contains("登录令牌"))
                                showToast("请登录");
                            else
                                showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Builds a WeChat PayReq from the server-signed fields and hands it to the WeChat app. The
     * outcome returns later as a PAY_WECHAT event handled in onEventMainThread.
     */
    private void goWeixin(WeiXinPay pay) {

        // The app id is registered on every call, right before sendReq.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // Every field, including the sign, is copied unchanged from the server response; the
        // client computes nothing here.
        PayReq request = new PayReq();
        request.appId = pay.getAppid();
        request.partnerId = pay.getPartnerid();
        request.prepayId = pay.getPrepayid();
        request.packageValue = pay.getPpackage();
        request.nonceStr = pay.getNoncestr();
        request.timeStamp = pay.getTimestamp();
        request.sign = pay.getSign();

        log_e(pay.toString());

        msgApi.sendReq(request);
    }

    /**
     * Asks the server for signed WeChat payment parameters for the given order number, charging
     * realPrice under the shown course name.
     */
    void weixinBuy(String order) {
        showLoading();
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.WX_PAY)
                .post()
                .addParam("order_num", order)
                .addParam("money", realPrice + "")
                .addParam("name", tvName.getText().toString())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<WeiXinPay>() {
                    @Override
                    public void onSuccess(WeiXinPay result) {

                        hideLoading();

                        // This endpoint returns WeiXinPay directly rather than a BaseModel
                        // wrapper. A null body just dismisses the loading indicator with no
                        // message.
                        if (result != null) {
                            goWeixin(result);
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Asks the server for a signed Alipay order string for the order number and amount, then runs
     * the Alipay SDK off the current thread.
     */
    void aliBuy(String order){
        showLoading();
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.ALI_PAY)
                .post()
                .addParam("order_num", order)
                .addParam("money", realPrice +"")
                .addParam("name", tvName.getText().toString())
                .addParam("return_url","www.baidu.com")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<AlipayTrade>>() {
                    @Override
                    public void onSuccess(BaseModel<AlipayTrade> result) {

                        hideLoading();

                        if (result.isSuccess()) {
                            // getAlipaysign is passed to the SDK as the complete order string;
                            // nothing is appended on the client.
                            String orderInfo = result.getData().getAlipaysign();
                            log_e("orderInfo:"+orderInfo);

                            //start a new thread
                            AlipayThread alipayThread = new AlipayThread(orderInfo);
                            // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it
                            // runs on its own thread and reports back through AlipayHandler.
                            alipayThread.start();

                        } else {
                            if (result.getMsg().contains("登录令牌"))
                                showToast("请登录");
                            else
                                showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Shared success path for Alipay and WeChat: opens PaySuccessActivity without closing this
     * screen.
     */
    void goSuccess(){
        Intent intent = new Intent(mContext,PaySuccessActivity.class);
        startActivity(intent);
    }

    /**
     * 支付宝支付结果接收handler
     */
    private class AlipayHandler extends Handler {
        /**
         * The activity passed in is stored, but handleMessage reaches the outer activity through
         * OrderSaveActivity.this.
         */
        BaseActivity activity;

        public AlipayHandler(BaseActivity baseActivity) {
            this.activity = baseActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            // A missing message is treated as a failed payment.
            if (msg == null) {
                ToastUtils.show("支付失败");
                return;
            }
            // msg.obj carries the result map from payV2; PayResult extracts the resultStatus
            // string used below.
            Map<String, String> result = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            switch (resultInfo) {
                // Only "9000" counts as paid: it refreshes orders and opens the success screen.
                case "9000":
                    ToastUtils.show("支付成功");

                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_ORDER));
                    OrderSaveActivity.this.goSuccess();
                    break;
                // "8000" only toasts that the result is being confirmed; the screen stays open and
                // no refresh is posted.
                case "8000":
                    ToastUtils.show("支付结果确认中");
                    break;
                // Every other status, including unknown ones, is reported to the user as a
                // cancellation.
                default:
                    ToastUtils.show("您取消了支付");
                    break;
            }

        }
    }

    /**
     * Runs one Alipay payment on a background thread and forwards the SDK result map to
     * AlipayHandler.
     */
    private class AlipayThread extends Thread {

        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // The handler is created in the constructor, so it binds to the looper of the thread
            // that constructs the AlipayThread, not to this background thread.
            alipayHandler = new AlipayHandler(mContext);
        }

        @Override
        public void run() {

            // Blocking call; returns only after the Alipay flow ends, with the result map that is
            // then posted.
            PayTask alipay = new PayTask(mContext);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // The raw result map goes in obj; no what code is set because the handler has only one
            // kind of message.
            Message message=new Message();
            message.obj = result;
            alipayHandler.sendMessage(message);

        }
    }


    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case PAY_WECHAT:
                // For PAY_WECHAT only code 0 is success. Any other code, including user cancel,
                // shows the failure toast and keeps this screen open.
                if(event.getCode()==0){
                    ToastUtils.show("支付成功");

                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_ORDER));
                    goSuccess();

                }else{
                    ToastUtils.show("支付失败");
                }
                break;
            // Closes this screen when another part of the app posts CLOSE_ORDER.
            case CLOSE_ORDER:
                finish();
                break;
        }
    }
}
