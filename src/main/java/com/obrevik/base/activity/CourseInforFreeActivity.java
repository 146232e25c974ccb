/*
 * Shows a free course's details. initData reads the course id, builds the tab titles and share
 * board, and calls getInfor. On success, getInfor fills the header and rebuilds the four tab
 * fragments, the pager adapter and the tab mediator. onClick handles header and bottom-bar taps. A
 * save goes through ope, which on success broadcasts REFRESH_SAVE and calls getInfor again. Share
 * outcomes come back through CustomShareListener, and the activity's result, save-state and
 * destroy callbacks are passed on to UMShareAPI.
 */
package com.obrevik.base.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.CourseFreeInforTuijianFragment;
import com.obrevik.base.fragment.CourseInforContentFragment;
import com.obrevik.base.fragment.CourseInforMuluFragment;
import com.obrevik.base.fragment.CourseInforPingJiaFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.ToLogin;
import com.obrevik.base.view.ToWanshan;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CourseInforFreeActivity extends BaseActivity {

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
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.iv_reply)
    ImageView ivReply;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Course id from the launching intent's "id" extra. It is sent with every request and passed
     * to the fragments and started screens.
     */
    String id;
    /**
     * Four tab labels, in the same order as fragments. The tab strategy indexes this list by page
     * position, and the offscreen limit uses its size.
     */
    List<String> titles = new ArrayList<String>();

    /**
     * Cleared and refilled on each successful load, so a reload never stacks duplicate pages.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    // The tab mediator and page callback of the last load, detached before a reload attaches new ones.
    TabLayoutMediator tabMediator;
    ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * Replaced with a new adapter on each successful load.
     */
    private InforViewPagerAdapter viewPagerAdapter;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Null until the first successful load. The reply and chat branches of onClick check it before
     * use.
     */
    Course infor;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this forwarded result to learn how a share via another app ended.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the superclass teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK keep its own state across recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_infor_free;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("课程详情");
        titles.add("课程介绍");
        titles.add("目录");
        titles.add("评价");
        titles.add("推荐");
        // Created before the share board, because platform shares started from its callback report
        // to this listener.
        mShareListener = new CustomShareListener(this);

        // The board lists three platforms plus a custom "复制链接" button. The click callback branches
        // on the tapped item's display word.
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            // Puts the company web link on the clipboard as plain text with no
                            // label.
                            ClipboardManager cmb = (ClipboardManager) getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(null, BaseConfig.COMPANY_WEB));
                            ToastUtils.show("已复制");
                        } else {
                            // For a platform button, shares a web page built from the config
                            // title, description and app icon thumbnail to the tapped platform.
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);//标题
                            web.setDescription(BaseConfig.SHARE_CONTENT);
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));  //缩略图
                            new ShareAction(mContext).withMedia(web).setPlatform(share_media)//传入平台
                                    .setCallback(mShareListener)//回调监听器
                                    .share();
                        }
                    }
                });
        // Sets the header image to half the screen width before loading. For example, a 1080 px
        // wide screen gives a 540 px tall image.
        ivImage.getLayoutParams().height = BaseUtil.getScreenWidthPx(mContext)/2;
        // Every outcome of getInfor calls hideLoading, so this indicator always ends with the
        // request.
        showLoading();
        getInfor();
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case REFRESH_DATA:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler after the superclass has set
        // up the activity.
        ButterKnife.bind(this);
    }

    /**
     * 获取信息
     */
    void getInfor() {
        // Refreshes the inherited user field on each load.
        user = BaseApplication.getInstance().getUser_2();
        // Also called after a save, to refresh the collect icon. Each success rebuilds the
        // fragments and adapter, and swaps the last mediator and page callback for new ones.
        OKHttpUtils.newBuilder().url(BaseConfig.COURSE_INFOR_FREE).post().addParam("id", id).logParams().build().enqueue(new OKHttpCallBack<BaseModel<Course>>() {
            @Override
            public void onSuccess(BaseModel<Course> result) {
                hideLoading();
                if (result.isSuccess()) {
                    // The course itself arrives under data's list.
                    infor = result.getData().getList();
                    ImageLoader.getInstance().displayImage(infor.getImage(), ivImage,BaseApplication.getInstance().getOptions( R.mipmap.default_big));
                    // A collect status of exactly "1" selects infor_save_n, and any other value
                    // selects infor_save_p.
                    if(infor.getCollect_sta().equals("1")){
                        tvSave.setImageResource(R.mipmap.infor_save_n);
                    }else {
                        tvSave.setImageResource(R.mipmap.infor_save_p);
                    }
                    // The price is shown after the rmb string resource.
                    tvPrice.setText(getResources().getString(R.string.rmb)+infor.getPrice());
                    fragments.clear();
                            // Built in the same order as titles. The first three pages get type
                            // "2" and the id, the first also gets the loaded course, and the last
                            // gets only the id.
                            fragments.add(CourseInforContentFragment.newInstance("2", id,infor));
                            fragments.add(CourseInforMuluFragment.newInstance("2", id));
                            fragments.add(CourseInforPingJiaFragment.newInstance("2", id));
                        fragments.add(CourseFreeInforTuijianFragment.newInstance(id));
                    viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
                    viewpager.setAdapter(viewPagerAdapter);
                    // The limit equals the tab count (4), so all pages stay alive while switching
                    // tabs.
                    viewpager.setOffscreenPageLimit(titles.size());
                    layoutTab.setTabMode(TabLayout.MODE_FIXED);
                    // Before the new mediator is attached, the previous one is detached and its
                    // page callback removed. Otherwise a second load would leave two mediators and
                    // two callbacks acting on the same pager.
                    if (tabMediator != null) {
                        tabMediator.detach();
                        viewpager.unregisterOnPageChangeCallback(pageCallback);
                    }
                    tabMediator = new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(TabLayout.Tab tab, int position) {
                            tab.setText(titles.get(position));
                        }
                    });
                    tabMediator.attach();
                    viewpager.registerOnPageChangeCallback(pageCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // Position 2 is the third tab, titled "评价". The floating reply button
                            // shows only there.
                            if (position == 2) {
                                ivReply.setVisibility(View.VISIBLE);
                            } else {
                                ivReply.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // A message containing "登录令牌" is replaced with a login prompt. Any other
                    // failure message is shown unchanged.
                    if (result.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();
                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // Transport failures show the error state instead of a toast.
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.tv_reply, R.id.tv_save,R.id.tv_share,R.id.iv_image,R.id.iv_reply,R.id.tv_ok})
    public void onClick(View view) {
        // Taps that come too soon after the last one are dropped before any branch runs.
        if (CheckDoubleClick.isFastDoubleClick()) {return;}
        Intent intent;
        // The user is re-read on each tap, so a login made elsewhere takes effect at once.
        user = BaseApplication.getInstance().getUser_2();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_ok:
                // The play button needs a logged-in user with a one-inch photo. Otherwise it shows
                // the login prompt or the profile-completion prompt and stops.
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                if (isNull(user.getUser_info().getOne_inch_photo())) {
                    ToWanshan.showLogin(mContext);
                    return;
                }
                // Switches to the catalog tab and reports the study through clicIt, then opens
                // VideoActivity at chapter 0, item 0, type "2", with an empty download extra.
                viewpager.setCurrentItem(1);
                clicIt(id);
                intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("keytype", "2");
                intent.putExtra("k_position", 0);
                intent.putExtra("z_position", 0);
                intent.putExtra("download", "");
                startActivity(intent);
                break;
            case R.id.tv_reply:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                // course details not loaded yet
                if (infor == null) {
                    break;
                }
                intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("id", infor.getTea_id());
                startActivity(intent);

                break;
           case R.id.iv_reply:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                // Rating opens only when is_buy is "2". Otherwise, including before the course has
                // loaded, it shows a toast.
                if (infor!=null&&infor.getIs_buy().equals("2")) {
                    intent = new Intent(mContext, ReplyAddActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }else {
                    ToastUtils.show("学习后才可评价");
                }
                break;
            case R.id.tv_save:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                // Toggles collection for this course. ope reloads afterwards so the icon reflects
                // the new state.
                ope(id);
                break;
            case R.id.tv_share:
                // Opens the board built in initData.
                mShareAction.open();
                break;
        }
    }

    //头部收藏保存
    void ope(String course_id) {
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.COURSE_SAVE).post().addParam("id", course_id).addParam("type", "2").logParams().build().enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
            @Override
            public void onSuccess(BaseModel<ZiXun> result) {
                hideLoading();
                if (result.isSuccess()) {
                    // Other screens hear about the change through this event. getInfor then
                    // reloads this page to update the collect icon.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_SAVE));
                    showToast(result.getData().getMsg());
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
            public void onError(int code) {
                hideLoading();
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

    void clicIt(String course_id) {
        // Reports the study without a loading indicator. Errors are only logged, so a failed
        // report never blocks opening the video.
        OKHttpUtils.newBuilder().url(BaseConfig.GONGYI_STUDY).post().addParam("id", course_id).logParams().build().enqueue(new OKHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                hideLoading();
                if (result.isSuccess()) {
                    Object object = result.getData();
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                log_e("onFailure:" + e.toString());
            }
        });
    }
    /**
     * Holds the activity through a weak reference, so the share SDK's hold on this listener does
     * not keep a finished activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WeChat favorites get a toast with the platform name. Other successful shares show
            // nothing.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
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

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures toast only for platforms outside this list. For example, a failed WEIXIN
            // share toasts, but a failed SMS share is silent.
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
                ToastUtils.show("分享失败啦");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            // Every cancellation toasts, whatever the platform.
            ToastUtils.show("分享取消了");
        }
    }
}
