/*
 * Shows a full-screen popup for a true/false question, with its two choices drawn by
 * TiPanduanAdapter from the shared options list in a two-column grid. setDatas stores the Ti,
 * fills the title, answer and analysis text and appends the two choices, and show opens the window
 * and starts a 120-second countdown. Tapping a choice leaves only that choice selected. 确定 grades
 * the selection locally against getAnswer(), marks each selected option 2 or 3 for the adapter and
 * reports through ok(1) or ok(0). A wrong answer turns the button into 重新答题, which clears the
 * selection for another attempt. The analysis button grades the same way without calling ok, and
 * the end of the countdown only closes the window.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.TiPanduanAdapter;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.utils.CheckDoubleClick;

import java.util.ArrayList;

public class PopTiPan {
    private ViewGroup mViewGroup;
    private Context mContext;
    TextView tv_cancel,tv_type,tv_jiexi,tv_time,tv_ok;
    TextView tv_name,tv_content;
    RecyclerView rv_list;
    private PopupWindow mWindow;
    TiPanduanAdapter adapter;
    Ti infor;
    /**
     * Backs the adapter directly, so the list is changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<TiOption> options = new ArrayList<>();
    public PopTiPan(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_ti, null);
        tv_cancel = mViewGroup.findViewById(R.id.tv_cancel);
        tv_type = mViewGroup.findViewById(R.id.tv_type);
        tv_name = mViewGroup.findViewById(R.id.tv_name);
        tv_jiexi = mViewGroup.findViewById(R.id.tv_jiexi);
        tv_content = mViewGroup.findViewById(R.id.tv_content);
        rv_list = mViewGroup.findViewById(R.id.rv_list);
        tv_time = mViewGroup.findViewById(R.id.tv_time);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);
        adapter = new TiPanduanAdapter(mContext,options);
        RecycleUtils.initGridRecyleNoScroll(rv_list,2);
        rv_list.setAdapter(adapter);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancels the countdown so that onFinish cannot dismiss the window again after it
                // has closed.
                if (mTimeCount!=null){
                    mTimeCount.cancel();
                    mTimeCount =null;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps for which CheckDoubleClick.isFastDoubleClick() returns true are ignored.
                if (CheckDoubleClick.isFastDoubleClick()){
                    return;
                }
                // Once graded or revealed, the selection is locked until 重新答题 resets the analysis
                // flag.
                if (infor.isJiexi()){
                    return;
                }
                infor.setSelect(true);
                // Clearing every option first makes the choices behave as a single choice.
                for (TiOption option : options){
                    option.setSelect(false);
                }
                options.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current correctness flag, then hides the keyboard and dismisses 200
                // ms later.
                complete(infor.isRight());
                tv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_cancel);
                        mWindow.dismiss();
                    }
                }, 200);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_ok.getText().toString().equals("确定")){
                    // An answer that is already right closes the window instead of grading again.
                    if (infor.isRight()){
                        complete(infor.isRight());
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                                mWindow.dismiss();
                            }
                        }, 200);
                    }else {
                        infor.setJiexi(true);
                        String result = "";
                        for (TiOption option : options){
                            // For example, with answer "1" a selected option whose getZimu() is
                            // "1" gets 2, and one whose getZimu() is "2" gets 3, since "1" does
                            // not contain "2".
                            if (option.isSelect()){
                                //选中的答案
                                if (infor.getAnswer().contains(option.getZimu())){
                                    //答对了
                                    option.setIsRight(2);
                                }else {
                                    //答错了
                                    option.setIsRight(3);
                                }

                                // Selected letters are joined with commas; since item clicks leave
                                // at most one selected, result is a single letter or stays empty.
                                if (BaseActivity.isNull(result)){
                                    result = option.getZimu();
                                }else {
                                    result+=","+option.getZimu();
                                }
                            }
                        }

                        // An exact match decides correctness, so with nothing selected result is
                        // "" and the question counts as wrong.
                        infor.setRight(result.equals(infor.getAnswer()));
                        adapter.notifyDataSetChanged();
                        if (!infor.isRight()){
                            // The new label makes the next click take the reset branch below
                            // instead of grading.
                            tv_ok.setText("重新答题");
                            ok(0);
                        }else {
                            tv_content.setVisibility(View.VISIBLE);
                            ok(1);
                        }
                    }
                }else {
                    // Clears the analysis and answered flags and every selection, then restores 确定
                    // so that a new choice can be graded.
                    infor.setJiexi(false);
                    infor.setSelect(false);
                    for (TiOption option : options){
                        option.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    tv_ok.setText("确定");
                }
            }
        });
        tv_jiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setVisibility(View.VISIBLE);
                infor.setJiexi(true);
                // Same grading as 确定, but the button label and ok() are left untouched, so no
                // result is reported.
                String result = "";
                for (TiOption option : options){
                    if (option.isSelect()){
                        //选中的答案
                        if (infor.getAnswer().contains(option.getZimu())){
                            //答对了
                            option.setIsRight(2);
                        }else {
                            //答错了
                            option.setIsRight(3);
                        }

                        if (BaseActivity.isNull(result)){
                            result = option.getZimu();
                        }else {
                            result+=","+option.getZimu();
                        }
                    }
                }

                infor.setRight(result.equals(infor.getAnswer()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setDatas(Ti ti){
        infor = ti;
        tv_name.setText(infor.getTent());
        tv_type.setText("判断题");
        // Only "1" is shown as 正确; any other answer value, including "2", is shown as 错误.
        if (infor.getAnswer().equals("1")){
            tv_content.setText("答案：正确\n解析："+infor.getAnalysis());
        }else {
            tv_content.setText("答案：错误\n解析："+infor.getAnalysis());
        }
        // Each call appends both choices again, so a second call on the same instance leaves four
        // entries.
        options.add(new TiOption("正确","1"));
        options.add(new TiOption("错误","2"));
        adapter.notifyDataSetChanged();
    }

    public void show(){
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
        // A new 120000 ms countdown with 1000 ms ticks starts on every show.
        mTimeCount = new TimeCount(120000, 1000);
        mTimeCount.start();
    }

    public void ok(int result){

    }

    public void complete(boolean isRight){

    }

    private  TimeCount mTimeCount ;
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds are rounded up, e.g. 500 ms left shows "1s".
            tv_time.setText((millisUntilFinished / 1000+1) + "s");
        }

        @Override
        public void onFinish() {
            // At timeout the window closes after 200 ms without grading and without calling
            // complete or ok.
            tv_cancel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseUtil.hideInput(mContext, tv_cancel);
                    mWindow.dismiss();
                }
            },200);
        }
    }

}
