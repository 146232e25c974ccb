/*
 * Shows a one-screen withdrawal receipt built only from intent extras, with no network call; the
 * back arrow and the confirm button both close it.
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
import com.obrevik.base.R;
import com.obrevik.base.utils.CheckDoubleClick;

/**
 * Shown after a withdrawal is accepted: the amount ("money") and the Alipay account it goes to
 * ("u_id"), both as MyYueActivity sent them.
 */
public class TiXianSuccessActivity extends BaseActivity {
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
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian_success;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the ids up in the window, so the layout from getLayoutId must already be
        // set when this runs. initData needs the fields it fills.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("提现");
        tvRight.setVisibility(View.GONE);
        String u_id = getIntent().getStringExtra("u_id");
        String money = getIntent().getStringExtra("money");
        // With money "50.00", the price reads the R.string.rmb text immediately followed by 50.00,
        // with no space between them.
        tvPrice.setText(getResources().getString(R.string.rmb) + money);
        tvContent.setText("提现到支付宝账户 " + u_id);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_ok})
    public void onClick(View view) {
        // A click reported as a fast repeat is dropped before any action.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The back arrow and the confirm button share one exit. tv_right has no case, so its
            // clicks do nothing, and initData hides it.
            case R.id.iv_left:
            case R.id.bt_ok:
                finish();
                break;
        }
    }
}
