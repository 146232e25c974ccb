/*
 * Shows the payment-result screen. initData sets the title, hides tv_right and posts CLOSE_ORDER
 * on the default EventBus. The back arrow and bt_ok both just finish.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.utils.CheckDoubleClick;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown after an order is paid. It posts CLOSE_ORDER at once, so the order screen behind it
 * (OrderSaveActivity) finishes and back leads to the page the purchase started from.
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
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
        tvTitle.setText("支付结果");
        tvRight.setVisibility(View.GONE);
        // post is not sticky: only subscribers registered at this moment receive CLOSE_ORDER, and
        // a screen that registers later never sees it.
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.CLOSE_ORDER));
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The back arrow and bt_ok share one action by falling through.
            case R.id.iv_left:
            case R.id.bt_ok:
                finish();
                break;
        }
    }
}
