/*
 * Presents one quiz question in a full-screen popup, lets the user pick options, grades the pick
 * against the answer string and reports the result through the overridable complete and ok hooks.
 * setDatas must run before show and before any tap, because every handler reads infor, and it
 * fills the options list that the grid adapter renders. show starts a two-minute TimeCount. The ok
 * button, the analysis button and the timer's onFinish share the same grading loop, which marks
 * each selected option 2 or 3 and sets infor's right flag. The ok button's label decides whether a
 * tap grades the answer or resets the question for a retry, and dismissing the window cancels any
 * running timer.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.TiSelectAdapter;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.utils.CheckDoubleClick;

import java.util.ArrayList;

/**
 * 随堂测试
 */
public class PopTi {

    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    TextView tv_cancel;
    TextView tv_type;
    TextView tv_name;
    TextView tv_jiexi;
    /**
     * Its label switches between 确定 (grade) and 重新答题 (retry), and the click handler branches on
     * that text.
     */
    TextView tv_ok;
    TextView tv_time;

    /**
     * Holds the answer and analysis text; it is shown after grading and hidden again on retry.
     */
    TextView tv_content;

    RecyclerView rv_list;

    TiSelectAdapter adapter;
    /**
     * This is the same list the adapter was given, so handlers change option flags here and then
     * call notifyDataSetChanged to redraw.
     */
    ArrayList<TiOption> options = new ArrayList<>();

    Ti infor;

    /**
     * Null when no countdown is running; every restart cancels the old timer first, so a single
     * instance ticks at a time.
     */
    private TimeCount mTimeCount;


    public PopTi(Context context) {
        mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_ti, null);

        tv_cancel = mViewGroup.findViewById(R.id.tv_cancel);
        tv_type = mViewGroup.findViewById(R.id.tv_type);
        tv_name = mViewGroup.findViewById(R.id.tv_name);
        tv_jiexi = mViewGroup.findViewById(R.id.tv_jiexi);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        tv_time = mViewGroup.findViewById(R.id.tv_time);
        tv_content = mViewGroup.findViewById(R.id.tv_content);
        rv_list = mViewGroup.findViewById(R.id.rv_list);

        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);
        adapter = new TiSelectAdapter(mContext, options);
        // Lays the options out in two columns.
        RecycleUtils.initGridRecyleNoScroll(rv_list, 2);
        rv_list.setAdapter(adapter);
        // Stops the countdown on any dismissal, so onFinish cannot grade or restart after the
        // popup is gone.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores rapid repeat taps; once the analysis is shown, the options stay locked
                // until a retry clears the jiexi flag.
                if (CheckDoubleClick.isFastDoubleClick()) return;
                if (infor.isJiexi()) return;
                // Records that the user tapped something; onFinish reads this flag to choose
                // between offering a retry and silently restarting.
                infor.setSelect(true);

                //单选
                if (infor.getType().equals("1")) {
                    // Single choice: every option is cleared, and then only the tapped one is
                    // selected.
                    for (TiOption option : options) {
                        option.setSelect(false);
                    }
                    options.get(position).setSelect(true);

                } else if (infor.getType().equals("2")) {
                    //多选
                    options.get(position).setSelect(!options.get(position).isSelect());
                }
                adapter.notifyDataSetChanged();

            }
        });

        //关闭
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current right flag, then hides the keyboard and dismisses after 200
                // ms; the dismiss listener stops the timer.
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

        //确定
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (tv_ok.getText().toString().equals("确定")) {
                        //正确
                        if (infor.isRight()) {

                            complete(infor.isRight());
                            tv_cancel.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BaseUtil.hideInput(mContext, tv_cancel);
                                    mWindow.dismiss();
                                }
                            }, 200);

                        }
                        //错误
                        else {

                            infor.setJiexi(true);
                            // Builds a comma-joined string of the selected letters in list order.
                            // For example, selecting a and c gives "a,c", and each selected letter
                            // that the answer contains is marked 2, the others 3.
                            String value = "";
                            for (TiOption option : options) {
                                if (option.isSelect()) {
                                    //正确答案中包含该选项
                                    if (infor.getAnswer().contains(option.getZimu())) {
                                        option.setIsRight(2);
                                    }
                                    //错误答案中
                                    else {
                                        option.setIsRight(3);
                                    }
                                    // 选中答案
                                    if (BaseActivity.isNull(value)) {
                                        value = option.getZimu();
                                    } else {
                                        value += ("," + option.getZimu());
                                    }
                                }
                            }
                            // Correct only on an exact string match: with answer "a,c", selecting
                            // a and b marks a as 2 and b as 3, and "a,b" is not equal to "a,c", so
                            // the answer is wrong.
                            infor.setRight(value.equals(infor.getAnswer()));

                            adapter.notifyDataSetChanged();

                            //如果答案错误
                            if (!infor.isRight()) {
                                //显示重新答题
                                tv_ok.setText("重新答题");
                                // ok(0) reports a wrong answer; the countdown keeps running.
                                ok(0);

                            } else {
                                //答案正确

                                if (mTimeCount != null) {
                                    // Cancelling here keeps onFinish from grading an answer that
                                    // has already been accepted.
                                    mTimeCount.cancel();
                                    mTimeCount = null;
                                }

                                tv_content.setVisibility(View.VISIBLE);
                                ok(1);
                            }
                        }
                    } else {
                        // Retry path: clears the analysis and selection flags, restores the grade
                        // label, hides the answer and starts a fresh countdown.
                        infor.setJiexi(false);
                        infor.setSelect(false);
                        for (TiOption option : options) {
                            option.setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                        tv_ok.setText("确定");

                        tv_content.setVisibility(View.GONE);

                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        // 2 * 60000 gives 120000 ms, a two-minute countdown with one tick per
                        // second.
                        mTimeCount = new TimeCount(2 * 60000, 1000);
                        mTimeCount.start();
                    }

                }

            }

        });

        //解析
        tv_jiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reveals the answer and grades exactly like the ok button, but it calls neither
                // hook and leaves the timer running.
                tv_content.setVisibility(View.VISIBLE);
                infor.setJiexi(true);
                String value = "";
                for (TiOption option : options) {
                    if (option.isSelect()) {
                        //正确答案中包含该选项
                        if (infor.getAnswer().contains(option.getZimu())) {
                            option.setIsRight(2);
                        }
                        //错误答案中
                        else {
                            option.setIsRight(3);
                        }
                        // 选中答案
                        if (BaseActivity.isNull(value)) {
                            value = option.getZimu();
                        } else {
                            value += ("," + option.getZimu());
                        }
                    }
                }
                infor.setRight(value.equals(infor.getAnswer()));

                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Appends the question's options to the shared list and fills the labels; the type string
     * decides both the label text and which options are built.
     */
    public void setDatas(Ti infor) {
        this.infor = infor;
        // This default text holds for types 1 and 2; type 3 replaces the raw answer with a word
        // below.
        tv_content.setText("答案：" + infor.getAnswer() + "\n解析：" + infor.getAnalysis());
        tv_name.setText(infor.getTent());

        if (infor.getType().equals("1")) {
            tv_type.setText("单选题");
        } else if (infor.getType().equals("2")) {
            tv_type.setText("多选题");
        } else if (infor.getType().equals("3")) {
            tv_type.setText("判断题");
            // For true/false questions, an answer of "1" matches the letter of the 正确 option built
            // below, and "2" matches 错误.
            if (infor.getAnswer().equals("1")) {
                tv_content.setText("答案：正确" + "\n解析：" + infor.getAnalysis());
            } else {
                tv_content.setText("答案：错误" + "\n解析：" + infor.getAnalysis());
            }
        }

        if (infor.getType().equals("3")) {
            options.add(new TiOption("正确", "1"));
            options.add(new TiOption("错误", "2"));
        } else {
            // Choice questions use the letters a to d, so a multi-choice answer such as "a,c" must
            // list letters in this order to compare equal.
            options.add(new TiOption(infor.getA_option(), "a"));
            options.add(new TiOption(infor.getB_option(), "b"));
            options.add(new TiOption(infor.getC_option(), "c"));
            options.add(new TiOption(infor.getD_option(), "d"));
        }

        adapter.notifyDataSetChanged();

    }

    public void show() {
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);

        // Starts the countdown that onTick displays and onFinish grades.
        mTimeCount = new TimeCount(2 * 60000, 1000);
        mTimeCount.start();
    }

    /**
     * Empty hook; it receives the right flag just before the popup closes, from the close button,
     * from the ok button when the answer was already correct, and from onFinish.
     */
    public void complete(boolean isRight) {

    }

    /**
     * Empty hook; it gets 0 when graded wrong and 1 when graded right.
     */
    public void ok(int flag) {

    }

    /**
     * Inner class, so its callbacks read and replace the outer popup's infor, options and
     * mTimeCount.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The arithmetic runs before the string concatenation: 119400 ms gives 119 + 1, shown
            // as "120s", so the display never reaches 0s.
            tv_time.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        /**
         * After 200 ms, a question already graded right is reported and closed; otherwise it is
         * graded, and a wrong result either offers a retry (reported once through ok(0)) or, if
         * nothing was tapped, restarts the round.
         */
        @Override
        public void onFinish() {
            //计时完成

            tv_cancel.postDelayed(new Runnable() {
                @Override
                public void run() {

                    //正确
                    if (infor.isRight()) {

                        complete(infor.isRight());
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                                mWindow.dismiss();
                            }
                        }, 200);

                    }
                    //错误
                    else {

                        infor.setJiexi(true);
                        String value = "";
                        for (TiOption option : options) {
                            if (option.isSelect()) {
                                //正确答案中包含该选项
                                if (infor.getAnswer().contains(option.getZimu())) {
                                    option.setIsRight(2);
                                }
                                //错误答案中
                                else {
                                    option.setIsRight(3);
                                }
                                // 选中答案
                                if (BaseActivity.isNull(value)) {
                                    value = option.getZimu();
                                } else {
                                    value += ("," + option.getZimu());
                                }
                            }
                        }
                        infor.setRight(value.equals(infor.getAnswer()));

                        adapter.notifyDataSetChanged();

                        //如果答案错误
                        if (!infor.isRight()) {
                            // infor's select flag is set by any option tap, so an attempted wrong
                            // answer shows the retry label with the analysis, while an untouched
                            // question is reset and timed again for another 120000 ms.
                            if (infor.isSelect()) {
                                //显示重新答题
                                tv_ok.setText("重新答题");
                                tv_content.setVisibility(View.VISIBLE);
                                ok(0);
                            } else {
                                infor.setJiexi(false);
                                for (TiOption option : options) {
                                    option.setSelect(false);
                                }
                                adapter.notifyDataSetChanged();
                                tv_ok.setText("确定");
                                tv_content.setVisibility(View.GONE);

                                if (mTimeCount != null) {
                                    mTimeCount.cancel();
                                    mTimeCount = null;
                                }
                                mTimeCount = new TimeCount(2 * 60000, 1000);
                                mTimeCount.start();
                            }
                        } else {
                            //答案正确

                            tv_content.setVisibility(View.VISIBLE);
                            // The timer has already finished here, so no cancel is needed before
                            // reporting correct.
                            ok(1);
                        }
                    }
                }
            }, 200);
        }
    }

}
