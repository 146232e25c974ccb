/*
 * Shows a course certificate screen. initData reads the course id from the launching Intent and
 * calls zhengshuGet, which posts the id to BaseConfig.ZHENGSHU_GET. When the response reports
 * success, the returned Zhengshu is stored in infor and setData renders it. setData loads the
 * photo into ivAvatar, fills the ID number, certificate number and issue-date labels, and builds
 * one long sentence in tvContent in which each variable part is covered by a ClickableSpan that
 * paints it black. The views and the shared click handler are wired by ButterKnife.bind in
 * onCreate; the save action passes the lvZhengshu container to BaseUtil.saveImage.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Zhengshu;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.Call;

public class ZhengShuActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_zhengshu)
    LinearLayout lvZhengshu;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Course id taken from the "course_id" Intent extra and sent as the "id" request parameter; it
     * is null when the extra is absent.
     */
    String id;
    /**
     * Certificate from the last successful response. It stays null until then, and setData
     * dereferences it throughout, so setData must only run after this is assigned.
     */
    Zhengshu infor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhengshu;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and registers the @OnClick handler through
        // ZhengShuActivity_ViewBinding; the view fields stay null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is missing, and that null is the value
        // zhengshuGet sends.
        id = getIntent().getStringExtra("course_id");
        tvTitle.setText("证书");
        tvRight.setText("保存");
        // Assigns the inherited user field from the application singleton; nothing else in this
        // class reads it.
        user = BaseApplication.getInstance().getUser_2();
        zhengshuGet();
    }

    /**
     * Shared handler for both bound views; the binding wraps it in a DebouncingOnClickListener,
     * and the view id picks the action.
     */
    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            // Passes the whole lvZhengshu container rather than a single TextView, so the saved
            // image covers that whole layout.
            BaseUtil.saveImage(mContext, lvZhengshu);
        }
    }

    //证书
    void zhengshuGet() {
        // Every one of the three callbacks below calls hideLoading first, so each outcome
        // dismisses this indicator.
        showLoading();
        // enqueue runs the request asynchronously, so zhengshuGet returns before any callback
        // fires; logParams logs the parameters being sent.
        OKHttpUtils.newBuilder().url(BaseConfig.ZHENGSHU_GET).post()
                .addParam("id", id)
                .logParams().build().enqueue(new OKHttpCallBack<BaseModel<Zhengshu>>() {
            @Override
            public void onSuccess(BaseModel<Zhengshu> response) {
                hideLoading();
                // The payload is nested: response.getData() is a wrapper whose own getData()
                // yields the Zhengshu. Only this branch sets infor and renders; otherwise the
                // server's message is shown as a toast.
                if (response.isSuccess()) {
                    infor = response.getData().getData();
                    setData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();
                // Shows the integer code after an "onError:" prefix.
                showToast("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // A transport-level IOException goes to showError with a fixed message rather than
                // to a toast.
                showError("网络连接失败");
            }
        });
    }

    /**
     * Precondition: infor and every text field it returns must be non-null, because each field's
     * length() is used to compute the span offsets.
     */
    private void setData() {
        ImageLoader.getInstance().displayImage(infor.getPhoto(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
        // The fixed connector text between fields has lengths that the offsets below hard-code: 3
        // after the name, 1 after the start year, 1 after the start month, 2 after the start day,
        // 1 after the end month, 7 after the end day, 7 after the course name, 6 after the course
        // count, 5 after the total minutes and 2 after the completed count. Changing any literal
        // here means changing the matching constant in every later setSpan.
        SpannableString spannableString = new SpannableString(infor.getUser_name() + "同志于" + infor.getSta_year() + "年" + infor.getSta_month() + "月" + infor.getSta_day() + "日至" + infor.getEnd_month() + "月" + infor.getEnd_day() + "日参加线上平台" + infor.getCourse_name() + "培训，课程总计" + infor.getCourse_num() + "课时，总时长" + infor.getCourse_minute() + "分钟，完成" + infor.getComplete_course_num() + "课时" + infor.getComplete_course_time() + "分钟学习。\n" + "考试合格，特发此证。");
        // Only a label is set here; no infor value is appended.
        tvName.setText("线上培训平台负责人：");
        tvIdcard.setText("身份证号：" + infor.getId_number());
        tvNo.setText("证书编号：" + infor.getNumber());
        // The issue date uses the year, month and day fields, which are separate from the sta_ and
        // end_ fields used in the sentence.
        tvTime.setText("发证日期：" + infor.getYear() + "年" + infor.getMonth() + "月" + infor.getDay() + "日");
        //将各字段文字设为黑色
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        };
        // The first span covers the user name, from index 0 up to its length.
        spannableString.setSpan(clickableSpan, 0, infor.getUser_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each later span starts at the previous field's end plus the connector length. For a
        // 2-character name, the name span is [0,2); the start year then starts at 2+3=5, and a
        // 4-character year spans [5,9).
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3, infor.getUser_name().length() + 3 + infor.getSta_year().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start month: it begins one character after the start year ends, so in the example above
        // at 9+1=10.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start day, one character after the start month.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End month, two characters after the start day; the sentence has no end year, so no year
        // length is added here.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End day, one character after the end month.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Course name, seven characters after the end day.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Total course count, seven characters after the course name.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Total minutes, six characters after the course count.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6 + infor.getCourse_minute().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Completed course count, five characters after the total minutes.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6 + infor.getCourse_minute().length() + 5, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6 + infor.getCourse_minute().length() + 5 + infor.getComplete_course_num().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Completed time, two characters after the completed count. This is the last span, so the
        // closing sentence after it stays in the view's default color.
        spannableString.setSpan(clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {//也可以设置点击事件

            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.black));
            }
        }, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6 + infor.getCourse_minute().length() + 5 + infor.getComplete_course_num().length() + 2, infor.getUser_name().length() + 3 + infor.getSta_year().length() + 1 + infor.getSta_month().length() + 1 + infor.getSta_day().length() + 2 + infor.getEnd_month().length() + 1 + infor.getEnd_day().length() + 7 + infor.getCourse_name().length() + 7 + infor.getCourse_num().length() + 6 + infor.getCourse_minute().length() + 5 + infor.getComplete_course_num().length() + 2 + infor.getComplete_course_time().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The black color takes effect through updateDrawState when the text is drawn.
        tvContent.setText(spannableString);
    }
}
