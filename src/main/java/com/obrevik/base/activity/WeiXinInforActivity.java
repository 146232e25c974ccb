/*
 * Shows the QQ or WeChat account linked to the current user and lets the user unbind it. The
 * "type" intent extra picks the platform: "1" is QQ and "2" is WeChat. initData reads the extras
 * and fills in the name and avatar views. The confirm button posts that same type to the unbind
 * endpoint. On success the screen posts REFRESH_USER_WX, clears the matching UMeng authorization
 * and closes; a FINISH event from the bus also closes it.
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
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Verify;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//QQ/微信账号资料
public class WeiXinInforActivity extends BaseActivity {

    /**
     * All three are copied from intent extras in initData. type is used again later, both as the
     * only unbind parameter and to pick which UMeng platform to clear.
     */
    String type,name,image;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void initData() {
        // The intent must carry "type": the equals calls below run on it without a null check.
        type=getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("name");
        image=getIntent().getStringExtra("image");
        user = BaseApplication.getInstance().getUser_2();

        tvTitle.setText("账号资料");

        // A type other than "1" or "2" leaves tvName with whatever text the layout gives it.
        if(type.equals("1")){
            tvName.setText("QQ: "+name);
        }else if(type.equals("2")){
            tvName.setText("微信: "+name);
        }
        // The corner radius is set before the image is loaded into the view.
        ivAvatar.setCornerRadius(100);
        ImageLoader.getInstance().displayImage(image,ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.edit_avatar));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weixininfor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only FINISH is acted on; every other event type is ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:

                break;
            case R.id.bt_ok:
                // Each of the three callbacks below calls hideLoading, so the dialog is dismissed
                // whatever the outcome.
                showLoading();
                // The request carries only the platform type; no name or image from this screen is
                // sent.
                OKHttpUtils.newBuilder().url(BaseConfig.UNBANGDING_WX).post()
                        .addParam("type",type)
                        .logParams().build()
                        .enqueue(new OKHttpCallBack<BaseModel<Verify>>() {
                            @Override
                            public void onSuccess(BaseModel<Verify>model) {
                                hideLoading();
                                if(model.isSuccess()){
                                    showToast("解绑成功");
                                    // The refresh event is posted before finish so that
                                    // subscribers learn of the unbinding even though this screen
                                    // closes.
                                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER_WX));

                                    // The local UMeng authorization is removed only for the same
                                    // platform that was unbound. The null listener means its
                                    // outcome is not observed.
                                    if(type.equals("1")){
                                        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.QQ,null);
                                    }else if(type.equals("2")){
                                        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN,null);
                                    }


                                    finish();
                                }else {
                                    // A refusal from the server shows its message and keeps the
                                    // screen open.
                                    showToast(model.getMsg());
                                }
                            }

                            @Override
                            public void onError(int code) {
                                hideLoading();
                                // The error code is both shown in a toast and logged.
                                showToast("onError:" + code);
                                log_e("onError:" + code);
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideLoading();
                                // A transport failure shows a fixed network message; the exception
                                // goes only to the log.
                                showError("网络连接失败");
                                log_e("onFailure:" + e.toString());
                            }
                        });


                break;
            default:
                break;
        }
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }
}
