/*
 * Shows the details of one course, found by the id in the launching intent. A POST request returns
 * the course, which fills the header image, price, favourite icon and one of two bottom bars, and
 * then rebuilds four tab pages in a ViewPager2 linked to a TabLayout. Button taps first check the
 * current user, then open login, verification, face-check, profile, chat, review, order or video
 * screens. The favourite button sends a second request and then reloads the details. Event-bus
 * messages either trigger a reload or show a notice the user can dismiss, and activity results go
 * to the share SDK and, for camera captures, are sent on as a face-photo path event.
 */
package com.obrevik.base.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.toast.ToastX;
import com.app.toast.snackbar.SnackBarX;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.CourseInforContentFragment;
import com.obrevik.base.fragment.CourseInforKaoshiFragment;
import com.obrevik.base.fragment.CourseInforMuluFragment;
import com.obrevik.base.fragment.CourseInforPingJiaFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.ToLogin;
import com.obrevik.base.view.ToShiMing;
import com.obrevik.base.view.ToShuaLian;
import com.obrevik.base.view.ToWanshan;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CourseInforActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    ImageView tvSave;
    @BindView(R.id.tv_share)
    ImageView tvShare;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_reply)
    ImageView tvReply;
    @BindView(R.id.iv_reply)
    ImageView ivReply;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.lv_buy)
    LinearLayout lvBuy;
    @BindView(R.id.tv_ok2)
    TextView tvOk2;
    @BindView(R.id.lv_xuexi)
    LinearLayout lvXuexi;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Replaced with a new instance on every successful load, so it always wraps the current
     * fragments list.
     */
    private InforViewPagerAdapter viewPagerAdapter;
    /**
     * Filled once in initData with four titles. Its order must match the fragments list, because
     * tab text and page content are both looked up by the same position.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Cleared and refilled on every successful load: introduction, catalogue, reviews, exam.
     */
    List<Fragment> fragments = new ArrayList<>();
    // The tab mediator and page callback of the last load, detached before a reload attaches new ones.
    TabLayoutMediator tabMediator;
    ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * Course id from the intent extra "id". It is sent as the "id" parameter of both requests and
     * passed to the tab fragments. It is null if the extra is absent.
     */
    String id;
    /**
     * Stays null until the first successful load. Click handlers that need course data check it
     * before reading it.
     */
    Course infor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_infor;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's inflated views.
        // The fields stay null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The id is read before any request, because getInfor sends it as a parameter.
        id = getIntent().getStringExtra("id");
        tvTitle.setText("课程详情");
        // Tab order is introduction, catalogue, reviews, exam. The page callback shows the review
        // icon only at index 2, so inserting a title here shifts that index.
        titles.add("课程介绍");
        titles.add("目录");
        titles.add("评价");
        titles.add("考试");

        // The listener keeps only a weak reference to this activity, so a listener held by the
        // share SDK does not keep the activity in memory.
        mShareListener = new CustomShareListener(this);
        // Builds the share board with three platforms plus a custom copy-link button. Every board
        // tap goes to onclick, which tells the custom button apart by its label.
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button is matched on mShowWord, the first label given to
                        // addButton. Changing one label without the other sends copy-link taps to
                        // the sharing branch.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            // 复制文本不做处理
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the fixed BaseConfig.COMPANY_WEB link, not a link to this
                            // course.
                            ClipData mClipData = ClipData.newPlainText(null, BaseConfig.COMPANY_WEB);
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.show("已复制");
                        } else {
                            // For a real platform, shares the same fixed web page with the
                            // configured title and description and the launcher icon as thumbnail.
                            // The result is reported through mShareListener.
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);
                            web.setDescription(BaseConfig.SHARE_CONTENT);
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
                            new ShareAction(mContext)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });

        // Makes the header image a 2:1 banner: on a screen 1080 px wide the height becomes 1080 /
        // 2 = 540 px. Integer division drops the half pixel on odd widths.
        ivImage.getLayoutParams().height = BaseUtil.getScreenWidthPx(mContext) / 2;
        // Each callback branch of getInfor hides this indicator again.
        showLoading();
        getInfor();
    }

    /**
     * Posts the course id to COURSE_INFOR_FEE and, on success, refreshes every view and rebuilds
     * all tab pages. It runs from initData, after a favourite toggle and on a REFRESH_ORDER event.
     * It does not show a loading indicator itself.
     */
    void getInfor() {
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.COURSE_INFOR_FEE)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> result) {
                        // Called first in onSuccess, onError and onFailure, so the indicator is
                        // cleared whatever the outcome.
                        hideLoading();
                        if (result.isSuccess()) {
                            // getList() here returns a single Course, which is kept for the click
                            // handlers and passed to two of the fragments.
                            infor = result.getData().getList();
                            ImageLoader.getInstance().displayImage(infor.getImage(), ivImage, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
                            // A collect_sta of "1" selects infor_save_n. Every other value, "0"
                            // included, selects infor_save_p.
                            if (infor.getCollect_sta().equals("1")) {
                                tvSave.setImageResource(R.mipmap.infor_save_n);
                            } else {
                                tvSave.setImageResource(R.mipmap.infor_save_p);
                            }
                            tvPrice.setText(getResources().getString(R.string.rmb) + infor.getPrice());

                            // Only one bar is visible at a time: is_buy "1" shows lvBuy, and any
                            // other value shows lvXuexi.
                            if (infor.getIs_buy().equals("1")) {
                                lvBuy.setVisibility(View.VISIBLE);
                                lvXuexi.setVisibility(View.GONE);
                            } else {
                                lvBuy.setVisibility(View.GONE);
                                lvXuexi.setVisibility(View.VISIBLE);
                            }

                            // Cleared first so a reload does not add a second set of four pages
                            // after the first.
                            fragments.clear();
                            fragments.add(CourseInforContentFragment.newInstance("1", id, infor));
                            fragments.add(CourseInforMuluFragment.newInstance("1", id));
                            fragments.add(CourseInforPingJiaFragment.newInstance("1", id));
                            fragments.add(CourseInforKaoshiFragment.newInstance(id, infor));
                            viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
                            viewpager.setAdapter(viewPagerAdapter);
                            // With the limit equal to the tab count (4), every page stays created,
                            // so switching tabs does not rebuild fragments.
                            viewpager.setOffscreenPageLimit(titles.size());
                            layoutTab.setTabMode(TabLayout.MODE_FIXED);
                            // On a reload, the previous mediator is detached and the previous page
                            // callback unregistered before new ones are attached. Without this,
                            // each reload would leave another tab link and callback active on the
                            // same pager.
                            if (tabMediator != null) {
                                tabMediator.detach();
                                viewpager.unregisterOnPageChangeCallback(pageCallback);
                            }
                            tabMediator = new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(TabLayout.Tab tab, int position) {
                                    // Tab text comes from titles at the same position as the page,
                                    // which relies on both lists having the same order.
                                    tab.setText(titles.get(position));
                                }
                            });
                            tabMediator.attach();

                            // The callback is stored in pageCallback as it is registered, so the
                            // next reload can unregister this exact instance.
                            viewpager.registerOnPageChangeCallback(pageCallback = new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                    // The review icon is shown only while the reviews tab (index
                                    // 2) is selected and hidden on the other three tabs.
                                    if (position == 2) {
                                        ivReply.setVisibility(View.VISIBLE);
                                    } else {
                                        ivReply.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {
                            // A server message that mentions the login token is replaced by a
                            // plain login prompt. Any other failure message is shown as sent.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        // onError receives an HTTP status code, while onFailure below handles
                        // requests that got no response at all.
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_save, R.id.tv_share, R.id.tv_ok2, R.id.tv_reply, R.id.iv_reply, R.id.tv_ok, R.id.iv_image})
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped before any branch runs.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // The user is read again from the application on every tap, so a login made after this
        // screen opened is seen.
        user = BaseApplication.getInstance().getUser_2();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_save:
                // Every action that needs an account opens the login prompt and stops when no user
                // is stored. Back and share do not check.
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                // Toggles the favourite state of this course. The icon updates only after the
                // follow-up reload.
                ope(id);
                break;
            case R.id.tv_share:
                mShareAction.open();
                break;
            case R.id.tv_reply:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                // 课程详情尚未加载
                if (infor == null) {
                    break;
                }
                // Opens a chat with the course's teacher, using tea_id from the loaded course as
                // the chat id.
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("id", infor.getTea_id());
                startActivity(intent);
                break;
            case R.id.iv_reply:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                // Writing a review needs a loaded course whose is_buy is "2". Otherwise a toast
                // says to buy first.
                if (infor != null && infor.getIs_buy().equals("2")) {
                    Intent intent2 = new Intent(mContext, ReplyAddActivity.class);
                    intent2.putExtra("id", id);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                } else {
                    ToastUtils.show("购买后才可评价");
                }
                break;
            case R.id.tv_ok:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                // The checks run in order, and the first one that fails decides the result: login,
                // then real-name check (is_attestation "1"), then face check (is_living_body "1").
                // Only a user who passes all three reaches the order screen.
                if (user.getUser_info().getIs_attestation().equals("1")) {
                    ToShiMing.showLogin(mContext);
                    break;
                }
                if (user.getUser_info().getIs_living_body().equals("1")) {
                    ToShuaLian.showLogin(mContext);
                    break;
                }
                Intent intent2 = new Intent(mContext, OrderSaveActivity.class);
                intent2.putExtra("id", id);
                // order_type "1" is sent with the course id to OrderSaveActivity.
                intent2.putExtra("order_type", "1");
                startActivity(intent2);
                break;
            case R.id.tv_ok2:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                // Studying needs a one-inch photo on the profile. If it is missing, the
                // profile-completion prompt opens instead.
                if (isNull(user.getUser_info().getOne_inch_photo())) {
                    ToWanshan.showLogin(mContext);
                    break;
                }
                // Switches to the catalogue tab before the video screen opens, so the user comes
                // back to the chapter list.
                viewpager.setCurrentItem(1);
                // Starts at chapter position 0 and section position 0, with keytype "1" and an
                // empty download value.
                Intent intent1 = new Intent(mContext, VideoActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("keytype", "1");
                intent1.putExtra("k_position", 0);
                intent1.putExtra("z_position", 0);
                intent1.putExtra("download", "");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Posts the id with type "1" to COURSE_SAVE. On success it broadcasts REFRESH_SAVE, shows the
     * server's message and reloads the details so the favourite icon shows the new state. The
     * parameter hides the field of the same name, and the caller passes that field.
     */
    void ope(String id) {
        showLoading();
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.COURSE_SAVE)
                .post()
                .addParam("id", id)
                .addParam("type", "1")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Other screens listening on the event bus learn that the favourite
                            // list changed.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_SAVE));
                            showToast(result.getData().getMsg());
                            // The indicator was already hidden above, so this reload runs without
                            // one.
                            getInfor();
                        } else {
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        switch (eventBusModel.getType()) {
            case REFRESH_ORDER:
                getInfor();
                break;
            case TEST_CUO:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.pop_toast, null);
                TextView desc2 = view2.findViewById(R.id.desc);
                desc2.setText("答题累计错误3次，请重新学习本章节");
                // Any notice already showing is closed before toastX is replaced, so only one
                // notice is on screen. onPause relies on this same field.
                if (toastX != null) {
                    toastX.dismiss();
                }
                toastX = ToastX.with(mContext)
                        .customizeView(view2)//自定义传入一个控件
                        .animationMode(0)//设置弹出动画方式
                        .textColor(R.color.color_FFFFFF)//设置文字颜色
                        .position(1)
                        .textGravity(Gravity.CENTER)//字体居正中
                        .duration(0)//Toast持续时间
                        .margin(15, 15)//设置间距
                        .offset(10);//设置偏移
                toastX.show();

                // Tapping the notice closes it. The listener reads toastX when the tap happens,
                // which is always the notice shown most recently.
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toastX.dismiss();
                    }
                });
                break;
            case FACE_NO_BODY:
                // The event's code carries the running count of absences. For example, a code of 3
                // reads as three absences so far, against the limit of five given in the text.
                int cishu = eventBusModel.getCode();
                View view = LayoutInflater.from(mContext).inflate(R.layout.pop_toast, null);
                TextView desc = view.findViewById(R.id.desc);
                desc.setText("本次检测，系统判定您不在场，已累计不在场" + cishu + "次，超过5次将重新学习本章节！");
                if (toastX != null) {
                    toastX.dismiss();
                }
                toastX = ToastX.with(mContext)
                        .customizeView(view)//自定义传入一个控件
                        .animationMode(0)//设置弹出动画方式
                        .textColor(R.color.color_FFFFFF)//设置文字颜色
                        .position(1)
                        .textGravity(Gravity.CENTER)//字体居正中
                        .duration(0)//Toast持续时间
                        .margin(15, 15)//设置间距
                        .offset(10);//设置偏移
                toastX.show();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toastX.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Built once in initData and opened by the share button.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Declared static and holding only a weak reference, so it holds no hidden link to the
     * enclosing activity.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The platform is compared by its enum name as a string, not by enum identity.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST
                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    // 分享成功不提示
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A failure toast appears only for platforms outside the excluded list.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.show("分享失败啦");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Shown for every platform, with no exclusions.
            ToastUtils.show("分享取消了");
        }
    }

    /**
     * The notice on screen now, or the last one shown. It stays null until the first TEST_CUO or
     * FACE_NO_BODY event.
     */
    SnackBarX toastX;

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the notice when the activity is paused, so it does not stay over another screen.
        if (toastX != null) {
            toastX.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees resources the share SDK held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK before the RESULT_OK check, so the SDK also sees cancelled
        // and failed results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For a camera capture, only the first selected item is used. Below Android Q its
        // compressed path is taken, and from Q on getAndroidQToPath. The path is then sent as a
        // FACE_PATH event to whoever listens.
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getAndroidQToPath();
            }

            EventBusModel eventBusModel = new EventBusModel(EventBusConfig.FACE_PATH, path);
            EventBus.getDefault().post(eventBusModel);
            log_e("path:" + path);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the share SDK save its own state alongside the activity's.
        UMShareAPI.get(this).onSaveInstanceState(savedInstanceState);
    }

}
