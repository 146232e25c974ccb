/*
 * Loads one order from the server and fills a read-only detail screen. initData reads the extras,
 * shows the loading state and calls getInfor. Its callback stores the Order in infor and writes
 * each field into its view, or else shows the server's message. onClick reads infor for the copy
 * buttons and the course row, so those actions depend on a successful reply.
 */
package com.obrevik.base.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Order;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.Call;

/**
 * One order's details from ORDER_GET (extras "id" and "state"): the course row, the amounts, the
 * pay method and times. The copy buttons put the order number and the order id on the clipboard;
 * the course row opens the course (type1 "1") or micro-major (type1 "2") page.
 */
public class OrderInforActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_zongji)
    TextView tvZongji;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_id_copy)
    TextView tvOrderIdCopy;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_order_id2)
    TextView tvOrderId2;
    @BindView(R.id.tv_order_id2_copy)
    TextView tvOrderId2Copy;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.lv_course)
    LinearLayout lvCourse;

    /**
     * Both come from the intent and are sent unchanged as request params; either is null if its
     * extra is missing.
     */
    String id, state;
    /**
     * Null until ORDER_GET answers; the copy buttons and the course row do nothing before that.
     */
    Order infor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_infor;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        tvTitle.setText("订单详情");
        tvRight.setVisibility(View.GONE);
        // Set in code before the image loads, so the avatar is drawn with a corner radius of 5f.
        ivAvatar.setCornerRadius(5f);
        // Loading is shown before the request, and each of the three callbacks hides it before
        // doing anything else.
        showLoading();
        getInfor();
    }

    void getInfor() {
        // Posts state and id to ORDER_GET; the reply is a BaseModel whose data wraps the order,
        // read through getList.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ORDER_GET)
                .post()
                .addParam("state", state)
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Order>>() {
                    @Override
                    public void onSuccess(BaseModel<Order> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // getList yields a single Order here, not a collection; it is kept in
                            // infor for later taps.
                            infor = result.getData().getList();
                            ImageLoader.getInstance().displayImage(infor.getImage(), ivAvatar,
                                    BaseApplication.getInstance().getOptions(R.mipmap.default_big));
                            tvName.setText(infor.getCourse_name());
                            String rmb = getResources().getString(R.string.rmb);
                            // Each amount is the rmb resource followed by the raw value;
                            // total_price fills both the row price and the total, e.g. "99" shows
                            // as rmb+"99" in tvPrice and tvZongji.
                            tvPrice.setText(rmb + infor.getTotal_price());
                            tvZongji.setText(rmb + infor.getTotal_price());
                            // The discount gets a leading minus, so a yh_price of "10" reads "-" +
                            // rmb + "10"; real_price fills tvShifu.
                            tvCoupon.setText("-" + rmb + infor.getYh_price());
                            tvShifu.setText(rmb + infor.getReal_price());
                            tvOrderId.setText(infor.getOrder_num());
                            // tvOrderId2 shows the order's id field, which is separate from
                            // order_num above and is what the second copy button copies.
                            tvOrderId2.setText(infor.getId());
                            tvPaytype.setText(infor.getPayType());
                            tvOrderTime.setText(infor.getCreate_time());
                            // An unpaid order has no payment time yet.
                            tvPayTime.setText(isNull(infor.getPayment_time()) ? "" : infor.getPayment_time());
                        } else {
                            // A failure whose message contains 登录令牌 becomes a plain please-log-in
                            // toast; any other message is shown as the server sent it.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // onError carries only a code, so the code itself is both shown and
                        // logged.
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A network failure goes through showError rather than a toast.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_order_id_copy, R.id.tv_order_id2_copy, R.id.lv_course})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_order_id_copy:
                // The check is needed because the button can be tapped before the request answers
                // or after it fails.
                if (infor != null) {
                    copy(infor.getOrder_num());
                }
                break;
            case R.id.tv_order_id2_copy:
                if (infor != null) {
                    copy(infor.getId());
                }
                break;
            case R.id.lv_course:
                if (infor == null) {
                    break;
                }
                // type1 is the order type OrderSaveActivity sends: "2" a micro-major, otherwise
                // a course.
                Intent intent;
                if ("2".equals(infor.getType1())) {
                    intent = new Intent(mContext, WeiInforActivity.class);
                } else {
                    intent = new Intent(mContext, CourseInforActivity.class);
                }
                // course_id goes out under the extra "id" for both targets.
                intent.putExtra("id", infor.getCourse_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Puts text on the system clipboard as a plain-text clip with a null label, then confirms with
     * a toast.
     */
    void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show("已复制");
    }
}
