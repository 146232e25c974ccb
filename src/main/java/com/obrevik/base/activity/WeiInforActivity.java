/*
 * Shows the detail page for the item whose id arrives in the "id" intent extra. initData wires the
 * course list, the share board and the image height, then getInfor posts the id to
 * BaseConfig.WEI_INFOR and fills the header, prices, buy bar and list from the returned Course.
 * onClick routes the back, favorite, consult, share and buy taps, re-reading the current user
 * first for the actions that need one. ope posts the same id to BaseConfig.WEI_SAVE, broadcasts a
 * refresh event and calls getInfor again so the favorite icon follows the server state. Share
 * results depend on activity results, saved state and destroy being forwarded to UMShareAPI.
 */
package com.obrevik.base.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.WeiCourseAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.WeiCourse;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.obrevik.base.view.ToShiMing;
import com.obrevik.base.view.ToShuaLian;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for one entry loaded by id; ButterKnife fills the annotated view fields and sends
 * the listed clicks to onClick.
 */
public class WeiInforActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reply)
    ImageView tvReply;
    @BindView(R.id.tv_save)
    ImageView tvSave;
    @BindView(R.id.tv_share)
    ImageView tvShare;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_ok2)
    TextView tvOk2;

    /**
     * Backing list handed to the adapter once in initData; it is refilled in place on each load,
     * so the adapter keeps seeing the same instance.
     */
    ArrayList<WeiCourse> datas = new ArrayList<>();
    WeiCourseAdapter adapter;
    /**
     * Read from the intent in initData and sent unchanged to both the detail and favorite
     * requests, and passed on to the order screen.
     */
    String id;
    /**
     * Holds the last successfully loaded details and stays null until the first success, which is
     * why the consult action returns early while it is null.
     */
    Course infor;
    @BindView(R.id.lv_buy)
    LinearLayout lvBuy;
    @BindView(R.id.lv_xuexi)
    LinearLayout lvXuexi;

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wei_infor;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        user = BaseApplication.getInstance().getUser_2();

        tvTitle.setText("微专业详情");
        ivAvatar.setCornerRadius(6);
        // Strikes through the second price so it reads as a former price; ANTI_ALIAS is ORed in
        // because setFlags replaces every existing paint flag rather than adding one.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        adapter = new WeiCourseAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyleNoScrll(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Drops a tap that CheckDoubleClick reports as too close to the previous one, so
                // one tap opens one detail screen.
                if (CheckDoubleClick.isFastDoubleClick()) return;
                Intent intent = new Intent(mContext, CourseInforActivity.class);
                // Each row opens CourseInforActivity with the id of the WeiCourse at that position
                // in datas.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });

        // The listener holds this activity only weakly, so a pending share callback does not keep
        // a finished screen in memory.
        mShareListener = new CustomShareListener(this);

        // The board shows three platforms plus one custom button; the callback tells the custom
        // button apart by its label, so the label here and the string compared in onclick must
        // stay identical.
        mShareAction = new ShareAction(mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons are matched by their show word; any entry that matches
                        // neither label is handled as a real platform in the last branch.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // Copies the fixed company web address from BaseConfig, not an address
                            // specific to the item on screen.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, BaseConfig.COMPANY_WEB));
                            ToastUtils.show("已复制");
                        } else {
                            // Every platform receives the same fixed page, title, description and
                            // launcher icon, whatever item is being viewed.
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);//标题
                            web.setDescription(BaseConfig.SHARE_CONTENT);//描述
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));

                            // A fresh ShareAction is built for the chosen platform, and its
                            // outcome comes back through mShareListener.
                            new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });

        // Sets the image height to half of the screen width minus 60 px; on a 1080 px wide screen
        // that is (1080 - 60) / 2 = 510 px, and integer division drops any odd remainder.
        ivAvatar.getLayoutParams().height = (BaseUtil.getScreenWidthPx(mContext) - 60) / 2;

        // The loading indicator stays up until one of the three callbacks in getInfor hides it.
        showLoading();
        getInfor();
    }

    /**
     * Posts id to WEI_INFOR and, on success, rebuilds the whole screen from the returned Course;
     * ope calls it again after a favorite change, so each step here overwrites rather than
     * appends.
     */
    void getInfor() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.WEI_INFOR)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> model) {
                        hideLoading();
                        // A failed result whose message mentions the login token is shown as a
                        // login prompt instead of the raw server message.
                        if(model.isSuccess()){
                            // The detail object sits under getData().getList(), not directly under
                            // getData().
                            infor = model.getData().getList();
                            // collect_sta of "1" selects the infor_save_n icon; any other value
                            // selects infor_save_p.
                            if (infor.getCollect_sta().equals("1")) {
                                tvSave.setImageResource(R.mipmap.infor_save_n);
                            } else {
                                tvSave.setImageResource(R.mipmap.infor_save_p);
                            }

                            ImageLoader.getInstance().displayImage(infor.getImage(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
                            tvName.setText(infor.getName());
                            tvContent.setText(infor.getContent());
                            // tvPrice and tvPrice1 both show the price with the rmb string
                            // resource in front; tvPrice2 shows proposal_price, which initData
                            // struck through.
                            tvPrice.setText(getResources().getString(R.string.rmb)+infor.getPrice());
                            tvPrice1.setText(getResources().getString(R.string.rmb)+infor.getPrice());
                            tvPrice2.setText(getResources().getString(R.string.rmb)+infor.getProposal_price());
                            tvCount.setText(infor.getStudy_num()+"学过");

                            // The count is the size of the kc list, so three courses show "(3)";
                            // the same list feeds the adapter below.
                            tvCourseNum.setText("("+infor.getKc().size()+")");

                            // is_buy of "1" shows the buy bar; any other value hides it, and
                            // lvXuexi is hidden on both paths.
                            if (infor.getIs_buy().equals("1")) {
                                lvBuy.setVisibility(View.VISIBLE);
                                lvXuexi.setVisibility(View.GONE);
                            } else {
                                lvBuy.setVisibility(View.GONE);
                                lvXuexi.setVisibility(View.GONE);
                            }

                            // Clearing and refilling keeps the list instance the adapter was built
                            // with, so notifyDataSetChanged picks up the new rows.
                            datas.clear();
                            datas.addAll(infor.getKc());
                            adapter.notifyDataSetChanged();
                        } else if(model.getMsg().contains("登录令牌")){
                            showToast("请登录");
                        }else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int httpcode) {
                        // HTTP error codes are shown to the user and logged; no retry is made.
                        hideLoading();
                        showToast("onError:" + httpcode);
                        log_e("onError:" + httpcode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures go through showError rather than a toast.
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding runs after super.onCreate, against whatever content view is set by then;
        // findRequiredView throws if a bound id is absent.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Shared handler for the bound clicks; fast repeats are dropped before any branch runs.
     */
    @OnClick({R.id.iv_left, R.id.tv_save, R.id.tv_share, R.id.iv_avatar, R.id.tv_reply, R.id.tv_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // The user is re-read on every tap, so a login completed on another screen takes effect
        // here without reloading.
        user = BaseApplication.getInstance().getUser_2();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_save:
                //收藏
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }

                ope(id);
                break;
            case R.id.tv_reply:
                //咨询
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                // Consulting also needs loaded details, because the chat target is the teacher id
                // taken from infor.
                if (infor == null) {
                    return;
                }
                Intent intent1 = new Intent(mContext, ChatActivity.class);
                intent1.putExtra("id", infor.getTea_id());
                startActivity(intent1);
                break;
            case R.id.tv_share:
                // Sharing needs no login; it only opens the board built in initData.
                mShareAction.open();
                break;
            case R.id.tv_ok:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                // The checks run in order: real-name verification first, then live-body
                // verification, and only a user with neither flag at "1" reaches
                // OrderSaveActivity.
                if (user.getUser_info().getIs_attestation().equals("1")) {
                    //需要实名认证
                    ToShiMing.showLogin(mContext);
                } else if (user.getUser_info().getIs_living_body().equals("1")) {
                    //需要活体认证
                    ToShuaLian.showLogin(mContext);
                } else {
                    Intent intent = new Intent(mContext, OrderSaveActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("order_type", "2");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can complete share flows that return through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI state held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Posts id to WEI_SAVE; on success it posts REFRESH_SAVE on the default EventBus so other
     * screens can refresh, shows the message from the ZiXun data and reloads details through
     * getInfor to update the icon.
     */
    void ope(String id) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.WEI_SAVE)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> model) {
                        hideLoading();
                        if(model.isSuccess()){
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_SAVE));
                            showToast(model.getData().getMsg());
                            getInfor();
                        } else if(model.getMsg().contains("登录令牌")){
                            showToast("请登录");
                        }else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int httpcode) {
                        hideLoading();
                        showToast("onError:" + httpcode);
                        log_e("onError:" + httpcode);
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
     * Both are created once in initData and reused for every share from this screen.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Static, so it holds no implicit reference to the activity; mActivity.get() can return null
     * once the activity has been collected.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            // This platform is matched by name rather than by constant and gets a favorite message
            // instead of a share message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here get no success toast; every other platform does.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platforms as in onResult are excluded from the failure toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a toast for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
