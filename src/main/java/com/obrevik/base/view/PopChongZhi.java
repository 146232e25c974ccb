/*
 * A full-screen top-up popup. The user picks one of six preset amounts from a three-column grid or
 * types an amount, then picks one of two payment buttons and confirms. A grid tap marks exactly
 * one preset as checked and copies its price into the input. The payment choice is kept in
 * pay_type as a string code: "2" for tv_wechat, which is also the default, and "1" for tv_ali.
 * Confirm with a non-empty amount hands the amount and code to ok() and closes the popup 200 ms
 * later.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.ChongzhiValueAdapter;
import com.obrevik.base.model.ChongZhi;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class PopChongZhi {
    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    ImageView iv_cancel;
    EditText ev_content;
    TextView tv_wechat, tv_ali, tv_ok;
    RecyclerView rv_list;
    ChongzhiValueAdapter adapter;

    /**
     * Starts at "2", the same code the tv_wechat handler sets, so confirming without touching
     * either button sends "2".
     */
    String pay_type = "2";

    public PopChongZhi(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_chongzhi, null);

        ev_content = mViewGroup.findViewById(R.id.ev_content);
        tv_wechat = mViewGroup.findViewById(R.id.tv_wechat);
        tv_ali = mViewGroup.findViewById(R.id.tv_ali);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        rv_list = mViewGroup.findViewById(R.id.rv_list);
        iv_cancel = mViewGroup.findViewById(R.id.iv_cancel);


        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);

        mWindow.setContentView(mViewGroup);

        // datas is declared at the bottom of the class, but field initializers run before the
        // constructor body, so the list already exists here.
        datas.add(new ChongZhi("50"));
        datas.add(new ChongZhi("300"));
        datas.add(new ChongZhi("500"));
        datas.add(new ChongZhi("1000"));
        datas.add(new ChongZhi("2000"));
        datas.add(new ChongZhi("3000"));

        adapter = new ChongzhiValueAdapter(mContext, datas);
        // With three columns the six presets fill two rows.
        RecycleUtils.initGridRecyleNoScroll(rv_list, 3);
        rv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Repeated taps that CheckDoubleClick flags as fast are dropped before any
                // selection changes.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Clearing every item before checking one keeps a single selection. For example,
                // tapping position 2 checks "500", redraws the grid and puts "500" in the input.
                for (ChongZhi chongZhi : datas) {
                    chongZhi.setCheck(false);
                }
                datas.get(pos).setCheck(true);
                adapter.notifyDataSetChanged();
                // Typing afterwards does not uncheck the preset, and ok() takes the input text,
                // not the checked item.
                ev_content.setText(datas.get(pos).getPrice());
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });

        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each payment handler swaps both buttons' backgrounds and text colours so the
                // highlighted button always matches pay_type.
                tv_wechat.setBackgroundResource(R.drawable.bg_chongzhi_type_p);
                tv_ali.setBackgroundResource(R.drawable.bg_chongzhi_type_n);

                tv_wechat.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_ali.setTextColor(mContext.getResources().getColor(R.color.word_black));
                pay_type = "2";
            }
        });

        tv_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wechat.setBackgroundResource(R.drawable.bg_chongzhi_type_n);
                tv_ali.setBackgroundResource(R.drawable.bg_chongzhi_type_p);

                tv_wechat.setTextColor(mContext.getResources().getColor(R.color.word_black));
                tv_ali.setTextColor(mContext.getResources().getColor(R.color.white));
                pay_type = "1";
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before anything is scheduled, so an empty amount leaves the popup
                // open after the toast.
                String s = ev_content.getText().toString();
                if (BaseActivity.isNull(s)) {
                    ToastUtils.show("请输入充值金额");
                    return;
                }
                iv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, iv_cancel);
                        mWindow.dismiss();
                    }
                }, 200);

                // ok() runs immediately, while the window is still showing; the dismissal happens
                // 200 ms later.
                ok(s, pay_type);
            }
        });
    }

    public void show() {
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    public void fee() {

    }

    /**
     * An empty hook for subclasses. price is the raw input text and pay_type is "1" or "2".
     */
    public void ok(String price, String pay_type) {

    }

    public void call() {
    }

    /**
     * The adapter was given this same list, so changing checks here and calling
     * notifyDataSetChanged updates the grid.
     */
    ArrayList<ChongZhi> datas = new ArrayList<>();
}
