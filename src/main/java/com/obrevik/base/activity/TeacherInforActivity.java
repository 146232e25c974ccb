/*
 * Loads one teacher by id with a POST and fills the header views in getInfor's callback; the
 * single articles tab gets the same id when it is created. initData reads the id, builds the tab
 * and the share board, then calls getInfor. A follow tap calls guanzhu, which toggles the follow
 * on the server, broadcasts a refresh event and calls getInfor again so the header shows the new
 * follow state. The share action and its listener are created in initData, and the share SDK is
 * released in onDestroy; onActivityResult passes results on to that SDK.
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
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.TeacherWZFragment;
import com.obrevik.base.model.BaseM;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Teacher;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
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

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Teacher page: loads one teacher by the "id" extra and shows the photo, name, position, years,
 * fans and follow state, with one tab of the teacher's articles (TeacherWZFragment). The bar offers
 * consulting the teacher (ChatActivity) and sharing; the follow button toggles following.
 */
public class TeacherInforActivity extends BaseActivity {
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
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;

    private InforViewPagerAdapter viewPagerAdapter;
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Taken from the "id" extra in initData and used unchanged by the tab, getInfor, guanzhu and
     * the chat intent.
     */
    String id;
    /**
     * Null until the first successful getInfor; it is replaced on every reload.
     */
    Teacher infor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_infor;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // If the extra is absent, id is null, and that null reaches the fragment, both requests
        // and the chat intent.
        id = getIntent().getStringExtra("id");
        tvTitle.setText("名师详情");
        // Teachers have no collect action, so the collect icon of the shared bar is not shown.
        tvSave.setVisibility(View.GONE);

        // The articles tab needs only the teacher id, so it is built once here; getInfor runs
        // again after every follow change and only refreshes the header.
        titles.add("文章");
        fragments.add(TeacherWZFragment.newInstance(id));
        viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
        viewpager.setAdapter(viewPagerAdapter);
        // MODE_FIXED splits the bar among the tabs instead of letting them scroll.
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        // The mediator is attached after the pager has its adapter, so it makes one tab per
        // fragment and labels tab N with titles.get(N); titles and fragments must stay the same
        // length.
        new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();

        // The listener holds the activity weakly; see CustomShareListener.
        mShareListener = new CustomShareListener(this);
        // Built once here and reused by every tv_share click, which only opens the board; the
        // board lists three platforms plus an extra copy-link button.
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The extra button is recognised by its show word, the first argument
                        // given to addButton above; the two strings must match.
                        if (snsPlatform.mShowWord.equals("复制链接")) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The copied text is BaseConfig.COMPANY_WEB, the same link the
                            // platform shares send, not a page for this teacher.
                            ClipData mClipData = ClipData.newPlainText(null, BaseConfig.COMPANY_WEB);
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.show("已复制");
                        } else {
                            // Every platform share sends the same fixed link, title, text and
                            // launcher icon; nothing about this teacher is included.
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);
                            web.setDescription(BaseConfig.SHARE_CONTENT);
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
                            // A fresh ShareAction carries the actual share, and mShareListener
                            // reports its outcome.
                            new ShareAction(mContext)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });

        // getInfor never opens the loading indicator itself; it is opened here and in guanzhu, and
        // every getInfor callback closes it.
        showLoading();
        getInfor();
    }

    void getInfor() {
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.TEACHER_GET)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Teacher>>() {
                    @Override
                    public void onSuccess(BaseModel<Teacher> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // getData().getList() yields the single Teacher for this id.
                            infor = result.getData().getList();
                            ivAvatar.setCornerRadius(100);
                            // The same image URL fills both the round avatar and the large header
                            // image, each with its own placeholder.
                            ImageLoader.getInstance().displayImage(infor.getImage(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.avatar_default));
                            ImageLoader.getInstance().displayImage(infor.getImage(), ivImage, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
                            tvName.setText(infor.getReal_name());
                            // For position "Lecturer" and age 8 this reads "Lecturer  从业8年", with
                            // two spaces before the years.
                            tvWork.setText(infor.getPosition() + "  从业" + infor.getAge() + "年");
                            tvFans.setText("粉丝 " + infor.getFans());
                            // tea_follow_sta "1" means not followed yet; any other value means
                            // followed.
                            if ("1".equals(infor.getTea_follow_sta())) {
                                tvGuanzhu.setText("＋关注");
                            } else {
                                tvGuanzhu.setText("已关注");
                            }
                        } else {
                            // A message containing the token phrase becomes a fixed login prompt;
                            // other failure messages are shown as sent.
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

    /**
     * tv_save is bound with the others but hidden, so it has no case here.
     */
    @OnClick({R.id.iv_left, R.id.tv_reply, R.id.tv_save, R.id.tv_share, R.id.tv_guanzhu})
    public void onClick(View view) {
        // The fast-double-click check runs before anything else, so a rejected click does not even
        // refresh user.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // The user is read again on every click, so a login made after the screen opened counts.
        user = BaseApplication.getInstance().getUser_2();
        // iv_left closes the screen and tv_share opens the board without a login; consulting and
        // following need a logged-in user.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_share:
                mShareAction.open();
                break;
            case R.id.tv_reply:
                if (user == null) {
                    // break leaves the switch, so a logged-out tap only shows the login prompt and
                    // starts nothing.
                    ToLogin.showLogin(mContext);
                    break;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                // ChatActivity receives the teacher id under "id", the same key this screen was
                // opened with.
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_guanzhu:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    break;
                }
                guanzhu();
                break;
        }
    }

    /**
     * Toggles following this teacher. On success it shows the server's message, posts
     * REFRESH_FEEDBACK so the teacher lists reload, and reloads the header for the new state.
     */
    void guanzhu() {
        // The indicator stays up during the follow request; on success this callback closes it
        // before getInfor runs, and getInfor does not reopen it.
        showLoading();
        OKHttpUtils
                .newBuilder()
                .url(BaseConfig.TEACHER_GUANZHU)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<BaseM>>() {
                    @Override
                    public void onSuccess(BaseModel<BaseM> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // The event goes out before the header reloads, so listeners may
                            // refresh their lists while this screen still shows the old state.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_FEEDBACK));
                            // The server's message is shown only when data exists and isNull(msg)
                            // is false.
                            if (result.getData() != null && !isNull(result.getData().getMsg())) {
                                showToast(result.getData().getMsg());
                            }
                            // Reloads the teacher so the follow label shows the server's new state
                            // instead of being flipped locally.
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
            default:
                break;
        }
    }

    /**
     * Both are assigned in initData; the board's click callback reads mShareListener, so it is set
     * before mShareAction is built.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Static, so it holds no hidden reference to the activity; its only link is the weak reference
     * below.
     */
    private static class CustomShareListener implements UMShareListener {
        /**
         * A weak reference lets the share SDK keep this listener without keeping the activity
         * alive.
         */
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only one media type, matched by name, gets a success toast; every other completed
            // share ends silently.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error and cancel toasts go through ToastUtils and do not use the activity
            // reference.
            ToastUtils.show("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消了");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources for this activity after the base class has finished
        // its teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other apps opened by a share are passed to the share SDK so it can report
        // the outcome to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
