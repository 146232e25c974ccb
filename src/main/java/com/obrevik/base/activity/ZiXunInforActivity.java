/*
 * Shows the detail screen for one article. initData reads the article id from the launching intent
 * and sets up the X5 web view, the share board and the reply popup. getInfor then posts that id to
 * the server and fills the header, the embedded page, the related list and the comment list from
 * the returned ZiXun. Follow, save and like clicks, and likes on a single comment, go through ope,
 * which reads the shared OPER_URL field to choose the endpoint. A successful ope, reply or
 * deleteReply calls getInfor again, so every view and both adapters are rebuilt from fresh data.
 */
package com.obrevik.base.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.X5WebView;
import com.obrevik.base.adapter.ZiXunInforAdapter;
import com.obrevik.base.adapter.ZiXunReplyAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.CommonDialog;
import com.obrevik.base.view.PopReply;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ZiXunInforActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    /**
     * Bound as a plain FrameLayout; the article page itself is loaded into x5WebView, not into
     * this view.
     */
    @BindView(R.id.webView)
    FrameLayout webView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_reply2)
    TextView tvReply2;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * An ImageView despite its name: initData sets the share icon on it, and a click opens the
     * share board.
     */
    @BindView(R.id.tv_right)
    ImageView tvRight;
    /**
     * Besides showing the comment count, its top edge is the scroll target for the tv_reply2
     * button.
     */
    @BindView(R.id.tv_reply_count)
    TextView tvReplyCount;
    @BindView(R.id.x5_webView)
    X5WebView x5WebView;
    /**
     * The article id from the intent extra "id". It is posted as "id" by getInfor and by the
     * follow, save and like requests, posted as the article id by reply, and inserted into the web
     * page URL.
     */
    String id;

    /**
     * The last record loaded by getInfor. It is null until the first success and is replaced on
     * every refresh; comment item clicks read their target user from it.
     */
    ZiXun infor;

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixun_infor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**拿到信息后将数据交给友盟 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**释放友盟分享资源 */
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the same bundle to the share SDK so it can keep its own state if the activity is
        // recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick handler; the bound views are null
        // before this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // every request that sends the id.
        id = getIntent().getStringExtra("id");
        tvTitle.setText("文章详情");
        tvRight.setImageResource(R.mipmap.infor_share);
        HashMap<String, Object> map = new HashMap<>();
        // These two TBS flags are passed to QbSdk here, before getInfor can call loadUrl on
        // x5WebView.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);

        QbSdk.initTbsSettings(map);
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后按内容高度撑开 WebView
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // measure(0,0) passes UNSPECIFIED for both dimensions, so the result is
                        // the full content height rather than the current bounds. The 200 ms delay
                        // gives the page time to lay out before it is measured.
                        x5WebView.measure(0,0);
                        int measuredHeight = x5WebView.getMeasuredHeight();
                        // The cast requires x5WebView's parent to be a LinearLayout; any other
                        // parent supplies a different LayoutParams class and the cast throws.
                        LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) x5WebView.getLayoutParams();
                        pm.height = measuredHeight;
                        x5WebView.setLayoutParams(pm);
                        log_e("measuredHeight:" + measuredHeight);
                    }
                }, 200);
            }
        });
        showLoading();
        getInfor();

        // The listener is created before the board, which passes it to each per-platform share it
        // starts.
        mShareListener = new CustomShareListener(this);
        /** 增加自定义按钮的分享面板 */
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ
                )
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // mShowWord is the label a board button was given. The custom button added
                        // above carries "复制链接", so that branch copies BaseConfig.COMPANY_WEB to
                        // the clipboard as plain text, while the WEIXIN, WEIXIN_CIRCLE and QQ
                        // buttons fall to the else branch.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText(null, BaseConfig.COMPANY_WEB);
                            cmb.setPrimaryClip(mClipData);
                            ToastUtils.show("已复制");
                        } else {
                            // The shared web card is built only from BaseConfig constants and the
                            // launcher icon; nothing from infor is used. The result goes to
                            // mShareListener.
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);
                            web.setDescription(BaseConfig.SHARE_CONTENT);
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
                            new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        }
                    }
                });
        // The popup calls ok with the typed text and whatever target setUser last set, and ok
        // forwards all three values to reply. It is built here, before any click can show it.
        popReply = new PopReply(mContext) {
            @Override
            public void ok(String reply, String userId, String userName) {
                ZiXunInforActivity.this.reply(reply, userId, userName);
            }
        };


    }

    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. With density 1.5, 15 dp
        // gives 22.5 + 0.5 = 23.0, so 23 px; a plain cast of 22.9 would give 22.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so the share SDK keeping this
     * listener does not keep a finished activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform is matched by enum name. The toast's context comes from
            // mActivity.get(), which returns null once the activity has been collected.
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
            // The failure toast appears only for platforms outside this list; errors from the
            // listed platforms produce no message.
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
            // Unlike onError, cancellation is reported for every platform, with no filter.
            ToastUtils.show("分享取消了");
        }
    }


    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        // REFRESH_DATA is received but does nothing, and other event types match no case.
        switch (eventBusModel.getType()) {
            case REFRESH_DATA: {
                break;
            }
        }
    }

    /**
     * Created in initData. The comment button and comment item clicks share it, and each sets its
     * title and target user before calling show.
     */
    PopReply popReply;

    @OnClick({R.id.iv_left, R.id.tv_guanzhu, R.id.tv_reply, R.id.tv_reply2, R.id.tv_right, R.id.tv_zan, R.id.tv_save})
    public void onClick(View v) {
        // 预防暴力点击
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_guanzhu:
                // Follow, save and like each need a non-null user; without one, a login prompt
                // opens and no request is sent.
                if (user == null) {
                    ToLogin.showLogin(mContext);
                } else {
                    // OPER_URL must be assigned just before ope, because ope reads it to choose
                    // the endpoint for this article id.
                    OPER_URL = BaseConfig.ZIXUN_GUANZHU;
                    ope(id);
                }
                break;
            case R.id.tv_reply:
                popReply.setName("评论");
                // Empty strings for user id and name mark a comment on the article itself. reply
                // sends them as user_id and user_name.
                popReply.setUser("", "");
                popReply.show();
                break;
            case R.id.tv_reply2:
                // getTop is measured inside tvReplyCount's parent, so this lands exactly on the
                // count header when that parent is the ScrollView's direct child.
                scrollview.scrollTo(0, tvReplyCount.getTop());
                break;
            case R.id.tv_right:
                mShareAction.open();
                break;
            case R.id.tv_save:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                } else {
                    OPER_URL = BaseConfig.ZIXUN_SAVE;
                    ope(id);
                }
                break;
            case R.id.tv_zan:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                } else {
                    OPER_URL = BaseConfig.ZIXUN_ZAN;
                    ope(id);
                }
                break;
        }
    }

    // 设置分享内容
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Every callback clears the loading indicator first, so the showLoading from initData, or from
     * a caller's own request, is matched however the request ends.
     */
    void getInfor() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZIXUN_GET)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> baseModel) {
                        hideLoading();
                        if (baseModel.isSuccess()) {

                            // The record sits under data.list in the response; all the view
                            // updates below read from infor.
                            infor = baseModel.getData().getList();
                            tvName.setText(infor.getTitle());
                            tvTeacher.setText(infor.getFb_name());
                            ivAvatar.setCornerRadius(100);
                            //加载网络图片
                            ImageLoader.getInstance().displayImage(infor.getTea_image(), ivAvatar,
                                    BaseApplication.getInstance().getOptions(
                                            R.mipmap.default_avatar_hui)
                            );
                            tvTime.setText(infor.getCreate_time());
                            // With id "42" the page loads BaseConfig.WEB_URL + "42&type=4", so
                            // WEB_URL must end where a query value for the id is expected.
                            x5WebView.loadUrl(BaseConfig.WEB_URL + id + "&type=4");//network link
                            log_e("web------"+BaseConfig.WEB_URL + id + "&type=4");
                            // New adapters are created on every success. Since ope, reply and
                            // deleteReply all end in getInfor, both lists are replaced wholesale
                            // rather than updated in place.
                            ZiXunInforAdapter adapter = new ZiXunInforAdapter(mContext, infor.getRelevant());

                            RecycleUtils.initVerticalRecyleNoScrll(rvList);
                            rvList.setAdapter(adapter);
                            ZiXunReplyAdapter replyAdapter = new ZiXunReplyAdapter(mContext, infor.getComment_arr()) {
                                @Override
                                public void delete(String id) {
                                    // Deletion needs confirmation: only the positive button calls
                                    // deleteReply with the comment's id, and that call reloads the
                                    // article when it succeeds.
                                    final CommonDialog dialog = new CommonDialog(ZiXunInforActivity.this.mContext);
                                    dialog.setMessage("确定要删除评论？").setTitle("删除").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                            deleteReply(id);
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }

                                @Override
                                public void reply(String cont) {

                                }

                                @Override
                                public void zan(String replyId) {
                                    // A comment like reuses ope with the comment's id instead of
                                    // the article id. OPER_URL is assigned first, the same order
                                    // the toolbar buttons use.
                                    OPER_URL = BaseConfig.ZIXUN_REPLY_ZAN;
                                    ope(replyId);
                                }
                            };
                            RecycleUtils.initVerticalRecyleNoScrll(rvReply);
                            rvReply.setAdapter(replyAdapter);

                            //子item点击事件
                            replyAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // position indexes infor.getComment_arr(), the same list
                                    // passed to replyAdapter, so the two line up until the next
                                    // refresh replaces both.
                                    if (CheckDoubleClick.isFastDoubleClick()) return;
                                    // In either branch the popup is addressed to the clicked
                                    // comment's user_id and user_name, so the reply is posted with
                                    // that author as its target.
                                    if (!isNull(infor.getComment_arr().get(position).getPl_user_id())) {
                                        popReply.setName("评论给" + infor.getComment_arr().get(position).getUser_name());
                                        popReply.setUser(infor.getComment_arr().get(position).getUser_id(), infor.getComment_arr().get(position).getUser_name());
                                    } else {
                                        popReply.setName("评论给" + infor.getComment_arr().get(position).getUser_name());
                                        popReply.setUser(infor.getComment_arr().get(position).getUser_id(), infor.getComment_arr().get(position).getUser_name());
                                    }
                                    popReply.show();

                                }
                            });


                            // A count of "3" gives "评论(3)" here, while tvReply2 shows the bare
                            // count.
                            tvReplyCount.setText("评论(" + infor.getComment_arr_count() + ")");
                            tvReply2.setText(infor.getComment_arr_count());
                            tvZan.setText(infor.getFabulous());
                            tvSave.setText(infor.getCollect());
                            // Each status is compared with "1": a match picks the _n icon, or
                            // "＋关注" for follow, and any other value picks the _p icon or "已关注".
                            // equals is called on the field itself, so the response must include
                            // all three statuses.
                            if (infor.getZx_collect_sta().equals("1")) {
                                tvSave.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_save_n, 0, 0, 0);
                            } else {
                                tvSave.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_save_p, 0, 0, 0);
                            }
                            if (infor.getZx_fabulous_sta().equals("1")) {
                                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_zan_n, 0, 0, 0);
                            } else {
                                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_zan_p, 0, 0, 0);
                            }
                            if (infor.getZx_follow_sta().equals("1")) {
                                tvGuanzhu.setText("＋关注");
                            } else {
                                tvGuanzhu.setText("已关注");
                            }
                        } else {
                            // A failure message that mentions the login token is replaced by a
                            // short prompt to log in; any other message is shown unchanged. ope,
                            // reply and deleteReply do the same.
                            if (baseModel.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(baseModel.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // On an HTTP error the status code is shown and logged, and the views keep
                        // whatever they showed before.
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure (IOException) goes to showError instead of a toast,
                        // and the text is logged.
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * The shared endpoint selector for ope. It is set by the follow, save and like buttons and by
     * the comment-like callback.
     */
    String OPER_URL = "";

    /**
     * Callers must assign OPER_URL before calling this. The URL is kept for the request, so a
     * later assignment made while it is in flight does not change the REFRESH_SAVE check.
     */
    void ope(String id) {
        // This showLoading is cleared in each of the three callbacks below.
        showLoading();
        final String url = OPER_URL;
        OKHttpUtils.newBuilder()
                .url(url)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> baseModel) {
                        hideLoading();
                        if (baseModel.isSuccess()) {
                            // On success the message comes from the data part, not the envelope.
                            // The page is then reloaded so the counts and icons show the change.
                            showToast(baseModel.getData().getMsg());
                            getInfor();
                            //刷新收藏
                            if (url.equals(BaseConfig.ZIXUN_SAVE)) {
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_SAVE));
                            }

                        } else {
                            if (baseModel.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(baseModel.getMsg());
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

    /**********
     * 回复***************
     */
    void reply(String cont, String userId, String userName) {
        // Sends the article id along with the text and the target user, which is empty for a
        // comment on the article. On success, getInfor rebuilds the list so the new comment
        // appears.
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZIXUN_REPLY)
                .post()
                .addParam("id", this.id)
                .addParam("content", cont)
                .addParam("user_id", userId)
                .addParam("user_name", userName)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        hideLoading();
                        if (baseModel.isSuccess()) {
                            showToast("评论成功");
                            getInfor();
                        } else {
                            if (baseModel.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(baseModel.getMsg());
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


    /**********
     * 咨询_删除评论***************
     */
    void deleteReply(String id) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZIXUN_REPLY_DELETE)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        hideLoading();
                        if (baseModel.isSuccess()) {
                            showToast("删除成功");
                            getInfor();
                        } else {
                            if (baseModel.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(baseModel.getMsg());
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
}
