/*
 * Checks the three password fields locally, then sends the old and new password in one POST; only
 * the server's answer decides whether the old password was right. On success a stored password is
 * updated and the screen closes. On failure the server message, the error code or a connection
 * message is shown, and the fields keep their text.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * Change the password of the logged-in user: the old one and the new one (typed twice).
 */
public class ChangePsd1Activity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ev_psd_old)
    EditText evPsdOld;
    @BindView(R.id.ev_psd)
    EditText evPsd;
    @BindView(R.id.ev_psd2)
    EditText evPsd2;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psd1;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitle.setText("修改密码");
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        // FINISH closes this screen as well; other event types are ignored.
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.bt_ok})
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is dropped, so two change requests are
        // not sent.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                BaseUtil.hideInput(mContext, tvTitle);
                String old = evPsdOld.getText().toString();
                String psd = evPsd.getText().toString();
                String psd2 = evPsd2.getText().toString();
                // The checks run in order and stop at the first failure, so only one message
                // shows, e.g. an empty old password is reported even when the new entries differ.
                if (isNull(old)) {
                    ToastUtils.show("请输入原密码");
                } else if (isNull(psd)) {
                    ToastUtils.show("请输入新密码");
                } else if (psd.length() < 6) {
                    // Only the new password's length is checked; the old one goes to the server as
                    // typed, and psd2 needs no length check since it must equal psd.
                    ToastUtils.show("新密码至少6位");
                } else if (!psd.equals(psd2)) {
                    ToastUtils.show("两次输入的新密码不一致");
                } else {
                    changePsd(old, psd);
                }
                break;
        }
    }

    /**
     * psd is the new password; the repeated entry is not sent.
     */
    void changePsd(String old, String psd) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.CHANGE_PSD)
                .post()
                .addParam("old_password", old)
                .addParam("password", psd)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        log_e(model.toString());
                        if (model.isSuccess()) {
                            showToast("修改密码成功");
                            // A saved password (password login) is what the next start logs in
                            // with, so it follows the change.
                            if (!isNull(XtomSharedPreferencesUtil.get(mContext, "password"))) {
                                // Overwritten only when a password was already saved, so a login
                                // that never stored one does not start storing it now.
                                XtomSharedPreferencesUtil.save(mContext, "password", psd);
                            }
                            // The screen closes only on success; a failure leaves the entered text
                            // for another try.
                            finish();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // The failure code from OKHttpCallBack is shown to the user and logged.
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
