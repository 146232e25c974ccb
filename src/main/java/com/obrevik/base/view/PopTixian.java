/*
 * Shows a full-screen withdrawal form with an amount, an account and an account-holder name, plus
 * two payment-type buttons that restyle each other and relabel the account fields. pay_type holds
 * the chosen type as "1" or "2" and starts as "1". setYue stores a balance that tv_all copies into
 * the amount field. Confirming checks the three fields in order and hands their text with pay_type
 * to ok(), which is empty here and can be overridden. The window stays open until iv_cancel or
 * cancel() dismisses it.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.utils.MoneyValueFilter;
import com.hjq.toast.ToastUtils;

public class PopTixian {
    private ViewGroup mViewGroup;
    private Context mContext;
    private PopupWindow mWindow;
    EditText ev_content,ev_userid,ev_username;
    TextView tv_userid,tv_username;
    TextView tv_all,tv_wechat,tv_ali,tv_ok;
    ImageView iv_cancel;
    /**
     * Balance text copied into the amount field by tv_all; null until setYue is called.
     */
    String yue;
    /**
     * "1" pairs with the 支付宝 labels set by tv_ali, and "2" with the 微信 labels set by tv_wechat.
     */
    String pay_type = "1";
    public PopTixian(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_tixian, null);
        ev_content = mViewGroup.findViewById(R.id.ev_content);
        ev_userid = mViewGroup.findViewById(R.id.ev_userid);
        ev_username = mViewGroup.findViewById(R.id.ev_username);
        tv_userid = mViewGroup.findViewById(R.id.tv_userid);
        tv_username = mViewGroup.findViewById(R.id.tv_username);
        tv_all = mViewGroup.findViewById(R.id.tv_all);
        tv_wechat = mViewGroup.findViewById(R.id.tv_wechat);
        tv_ali = mViewGroup.findViewById(R.id.tv_ali);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        iv_cancel = mViewGroup.findViewById(R.id.iv_cancel);
        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
        // Every edit of the amount passes through MoneyValueFilter, configured with setDigits(2).
        ev_content.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks 微信 as chosen by giving it the pressed background and white text while 支付宝
                // returns to the normal style, then switches the account labels and hints to
                // match.
                tv_wechat.setBackgroundResource(R.drawable.bg_chongzhi_type_p);
                tv_ali.setBackgroundResource(R.drawable.bg_chongzhi_type_n);
                tv_wechat.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_ali.setTextColor(mContext.getResources().getColor(R.color.word_black));
                pay_type = "2";
                tv_userid.setText("微信账号");
                tv_username.setText("微信姓名");
                ev_userid.setHint("已实名认证的微信账号");
                ev_username.setHint("已实名认证的微信姓名");
            }
        });
        tv_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setBackgroundResource(R.drawable.bg_chongzhi_type_n);
                tv_ali.setBackgroundResource(R.drawable.bg_chongzhi_type_p);
                tv_wechat.setTextColor(mContext.getResources().getColor(R.color.word_black));
                tv_ali.setTextColor(mContext.getResources().getColor(R.color.white));
                pay_type = "1";
                tv_userid.setText("支付宝账号");
                tv_username.setText("支付宝姓名");
                ev_userid.setHint("已实名认证的支付宝账号");
                ev_username.setHint("已实名认证的支付宝姓名");
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored balance text as is, without checking it against the filter
                // applied to the field.
                ev_content.setText(yue);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount, account and name are checked in that order; the first empty one
                // shows its own toast and stops the submit.
                String money = ev_content.getText().toString();
                if (BaseActivity.isNull(money)){
                    ToastUtils.show("请输入提现金额");
                    return;
                }
                String userid = ev_userid.getText().toString();
                if (BaseActivity.isNull(userid)){
                    ToastUtils.show("请输入提现账户");
                    return;
                }
                String username = ev_username.getText().toString();
                if (BaseActivity.isNull(username)){
                    ToastUtils.show("请输入提现人姓名");
                    return;
                }
                // The keyboard is hidden 200 ms later, while ok() runs at once with the raw field
                // text.
                iv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, iv_cancel);
                    }
                }, 200);
                ok(money,pay_type,userid,username);
            }
        });
    }

    public void setYue(String content){
        yue = content;
    }

    public void show(){
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    public void cancel(){
        mWindow.dismiss();
    }

    /**
     * Empty and not called within this class.
     */
    public void fee(){
    }

    /**
     * Receives the amount text, pay_type ("1" or "2"), account and name only after all three
     * fields are non-empty.
     */
    public void ok(String money,String paytype,String userid,String username){
    }

}
