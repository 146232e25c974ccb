/*
 * Resets a user's password by phone number: request a verification code, then check the code and
 * submit the new password. Taps on the bound views reach onClick, which drops fast repeats and
 * checks that the phone field holds 11 characters and the other fields are filled. Only then does
 * it start the network calls. codeGet posts the phone and, on success, starts the 60-second
 * TimeCount, which locks the code button and shows the seconds left. The OK button chains two
 * requests: the code check comes first, and only when it reports state "1" does the reset call
 * follow, after which the screen closes.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.Verify;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {

  /**
   * These fields are filled by ButterKnife.bind in onCreate, and the generated binding's unbind
   * sets them back to null.
   */
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.ev_name)
  EditText evMobile;
  @BindView(R.id.iv_delete)
  ImageView ivDelete;
  @BindView(R.id.ev_code)
  EditText evCode;
  @BindView(R.id.bt_code)
  Button btCode;
  @BindView(R.id.ev_psd)
  EditText evPsd;
  @BindView(R.id.bt_ok)
  Button btOk;
  /**
   * Created in initData and cancelled in onDestroy; the same instance is started again by every
   * successful code request.
   */
  private TimeCount mTimeCount;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forgetpsd;
  }

  @Override
  protected View getLayoutBar() {
    return null;
  }

  @Override
  protected void initData() {
    tvTitle.setText("忘记密码");
    btOk.setText("设置密码");
    //验证码界面 手机号设置 最大长度
    evMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    //创建 验证码倒计时类，参数为总时间,countDownInterval
    mTimeCount = new TimeCount(60000, 1000);
    evMobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the clear button only while the phone field has text; tapping it empties the
        // field, and this same watcher then hides the button.
        if(s.toString().length() > 0) {
          ivDelete.setVisibility(View.VISIBLE);
        } else {
          ivDelete.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops any pending ticks, so onTick and onFinish no longer touch btCode after the
    // screen is destroyed.
    mTimeCount.cancel();
  }

  @OnClick({R.id.iv_left, R.id.iv_delete, R.id.bt_code, R.id.tv_right, R.id.bt_ok})
  public void onClick(View view) {
    // The tap is ignored when CheckDoubleClick reports it came too soon after the previous one.
    if (CheckDoubleClick.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.iv_delete:
        evMobile.setText("");
        break;
      case R.id.bt_code:
        String phone = evMobile.getText().toString();
        // Each check stops at the first failure with a toast; for example, a 7-digit entry fails
        // the length check and no request is sent.
        if(isNull(phone)){
          ToastUtils.show("请输入手机号");
          break;
        }
        if(phone.length() != 11){
          ToastUtils.show("请输入11位手机号");
          break;
        }
        codeGet(phone);
        break;
      case R.id.bt_ok:
        String mobile = evMobile.getText().toString();
        if(isNull(mobile)){
          ToastUtils.show("请输入手机号");
          break;
        }
        if(mobile.length() != 11){
          ToastUtils.show("请输入11位手机号");
          break;
        }
        String code = evCode.getText().toString();
        if(isNull(code)){
          ToastUtils.show("请输入验证码");
          break;
        }
        String psd = evPsd.getText().toString();
        if(isNull(psd)){
          ToastUtils.show("请输入密码");
          break;
        }
        // The loading indicator is hidden as soon as the verify call returns, whatever its
        // outcome.
        showLoading();
        OKHttpUtils.newBuilder()
            .url(BaseConfig.CODE_VERIFY)
            .post()
            .addParam("phone", mobile)
            .addParam("code", code)
            .logParams()
            .build()
            .enqueue(new OKHttpCallBack<BaseModel<Verify>>() {
              @Override
              public void onSuccess(BaseModel<Verify> model) {
                hideLoading();
                log_e(model.toString());
                // Only a successful response whose Verify state equals "1" leads on to the reset
                // request.
                if(model.isSuccess() && model.getData().getState().equals("1")){
                  //验证成功
                  //忘记密码
                  OKHttpUtils.newBuilder()
                      .url(BaseConfig.PSD_RESET)
                      .post()
                      .addParam("phone",mobile)
                      .addParam("password",psd)
                      .addParam("pass",psd)
                      .logParams()
                      .build()
                      .enqueue(new OKHttpCallBack<BaseModel>() {
                        // Handles the reset response; the request sent the phone and the new
                        // password, with the password under both the password and pass keys.
                        @Override
                        public void onSuccess(BaseModel model) {
                          log_e(model.toString());
                          hideLoading();
                          // The screen closes only on a successful reset; on any other result it
                          // stays open with the fields still filled, so the user can try again.
                          if(model.isSuccess()){
                            showToast("设置密码成功");
                            finish();
                          } else {
                            showToast(model.getMsg());
                          }
                        }

                        @Override
                        public void onError(int errorCode) {
                          hideLoading();
                          showToast("onError:" + errorCode);
                          log_e("onError:" + errorCode);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                          hideLoading();
                          showError("网络连接失败");
                          log_e("onFailure:" + e.toString());
                        }
                      });
                } else {
                  // Prefers the message inside the Verify data and falls back to the outer model's
                  // message when there is no data.
                  showToast(model.getData() == null ? model.getMsg() : model.getData().getMsg());
                }
              }

              // onError reports only a numeric code, which is both toasted and logged; onFailure
              // covers an IOException raised on the connection.
              @Override
              public void onError(int errorCode) {
                hideLoading();
                showToast("onError:" + errorCode);
                log_e("onError:" + errorCode);
              }

              @Override
              public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
              }
            });
        break;
        case R.id.tv_right:
        break;
    }
  }
  String code_id;
  String mobile;
  /**
   * Asks the server to send a code to phone. The countdown starts only when the server reports
   * success, so a failed request leaves the button usable.
   */
  void codeGet(final String phone){
    showLoading();
    OKHttpUtils.newBuilder()
        .url(BaseConfig.CODE_GET)
        .post()
        .addParam("phone", phone)
        .logParams()
        .build()
        .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
          @Override
          public void onSuccess(BaseModel<Codeer> model) {
            hideLoading();
            log_e(model.toString());

            if(model.isSuccess()){
              mobile = phone;
              //验证码已发送
              //设置倒计时
              mTimeCount.start();
              code_id = model.getCode()+"";
            } else {
              showToast(model.getMsg());
            }
          }

          @Override
          public void onError(int errorCode) {
            hideLoading();
            showToast("onError:" + errorCode);
            log_e("onError:" + errorCode);
          }

          @Override
          public void onFailure(Call call, IOException e) {
            hideLoading();
            showError("网络连接失败");
            log_e("onFailure:" + e.toString());
          }
        });
  }
  /**
   * 验证码计时器，继承CountDownTimer，并实现其中的几个方法
   *
   */
  class TimeCount extends CountDownTimer {
    /**
     *
     * @param millisInFuture    总时间
     * @param countDownInterval  countDownInterval
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
      //第一个参数表示总时间，第二个countDownInterva表示间隔时间
      super(millisInFuture, countDownInterval);
    }
    /**
     * 计时过程，显示时间
     */
    @Override
    public void onTick(long millisUntilFinished) {
      // Disabling clicks on every tick keeps the button locked for the whole minute; for example,
      // 42500 ms left shows "42s" because of integer division.
      btCode.setClickable(false);
      btCode.setText(millisUntilFinished / 1000 + "s");
    }
    /**
     * 计时完毕时触发
     */
    @Override
    public void onFinish() {
      // Re-enables the button when the minute ends, so that a new code can be requested.
      btCode.setClickable(true);
      btCode.setText("重新获取");
    }
  }
}
