/*
 * Shows a non-cancelable agreement prompt whose message holds two tappable spans, opening
 * EmX5Web2Activity on the user-agreement and privacy-policy pages. The two bottom buttons only
 * forward taps to an OnClickBottomListener. onCreate sets the layout, looks up the views, fills
 * the message and wires the buttons, in that order, and show() fills the message again each time.
 * Neither button dismisses the dialog, and back and outside taps are disabled, so the listener
 * decides when it closes.
 */
package com.obrevik.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.activity.EmX5Web2Activity;

public class XieyiDialog extends Dialog {
    private Context mContext;
    private TextView negtiveBn;
    private TextView positiveBn;
    private TextView messageTv;
    private String message;
    private String negtive;
    private String positive;
    public XieyiDialog.OnClickBottomListener onClickBottomListener;

    public XieyiDialog(Context context) {
        // mContext is kept so the link spans can start activities and read the link color.
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, since findViewById finds nothing until the content view is set.
        this.setContentView(R.layout.pop_xieyi);
        this.setCanceledOnTouchOutside(false);
        // Runs before refreshView and initEvent, which both use the views it looks up; reversing
        // the order would hit null fields.
        this.initView();
        this.refreshView();
        this.initEvent();
        this.setCancelable(false);
    }

    private void initEvent() {
        this.positiveBn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (XieyiDialog.this.onClickBottomListener != null) {
                    XieyiDialog.this.onClickBottomListener.onPositiveClick();
                }

            }
        });
        this.negtiveBn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (XieyiDialog.this.onClickBottomListener != null) {
                    XieyiDialog.this.onClickBottomListener.onNegtiveClick();
                }

            }
        });
    }
    private void refreshView() {
        // The spans below use fixed char indices into this text: index 81 is the 《 before 用户协议,
        // and the end 87 is exclusive, so the first link covers six chars including both brackets,
        // and 88 to 94 covers 《隐私政策》 the same way. Any edit ahead of the links shifts them, and
        // both index pairs must then be recounted.
        String s="欢迎使用\"子曰\"！在您使用时，需要连接数据网络或者WLAN网络所产生的流量费用请咨询当地运营商。我们非常重视您的个人信息和隐私保护。在您要使用本软件前，请仔细阅读《用户协议》和《隐私政策》，如您同意并接受全部条款，请点击\"同意\"并开始使用我们的产品和服务，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务，并尽全力保护您的个人信息安全。";
        // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge of a link does not join the link.
        SpannableString spanableInfo = new SpannableString(s);
        // 《用户协议》
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EmX5Web2Activity.class);
                // The page suffix is appended to BaseConfig.WEB_URL as it stands; path, name and
                // flag travel to EmX5Web2Activity as extras.
                intent.putExtra("path", BaseConfig.WEB_URL + "user_agreement&type=3");
                intent.putExtra("name", "用户协议");
                intent.putExtra("flag",1);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps ClickableSpan's default link styling, such as the underline, and
                // only the color is then replaced with red_main.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.red_main));
            }
        }, 81, 87, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 《隐私政策》
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EmX5Web2Activity.class);
                intent.putExtra("path", BaseConfig.WEB_URL + "privacy_policy&type=3");
                intent.putExtra("name", "隐私政策");
                intent.putExtra("flag",1);
                mContext.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.red_main));
            }
        }, 88, 94, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither link would respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spanableInfo);
        // Transparent, so a tapped link shows no highlight block behind it.
        messageTv.setHighlightColor(Color.TRANSPARENT);
    }
    public void show() {
        // super.show() runs onCreate on the first call, which sets messageTv; refreshView must
        // come after it or it would meet a null field.
        super.show();
        this.refreshView();
    }

    private void initView() {
        this.negtiveBn = (TextView)this.findViewById(R.id.tv_cancel);
        this.positiveBn = (TextView)this.findViewById(R.id.tv_ok);
        this.messageTv = (TextView)this.findViewById(R.id.tv_content);
    }

    /**
     * Returns this so the listener and the setters below can be chained before show().
     */
    public XieyiDialog setOnClickBottomListener(XieyiDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public XieyiDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPositive() {
        return this.positive;
    }

    public XieyiDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return this.negtive;
    }

    public XieyiDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
