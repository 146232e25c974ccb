/*
 * Plays the lessons of one course with a customised player, lets the user cache lessons, and
 * reports viewing events to the server. initData reads the intent extras and builds the controller
 * and share board, then calls getInfor; getInfor loads the course and chains into getList. getList
 * fills datas, picks the starting lesson and sends it through videoTest. videoTest either plays
 * through play2 or, for keytype "1" lessons whose is_state is "1", routes through toFace, and that
 * check returns through onActivityResult, uploadFile and getFace. Playback completion leads to
 * getTi and its popups. curInfor, v_position, isTry and faceType carry state between these
 * asynchronous callbacks.
 */
package com.obrevik.base.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.toast.snackbar.SnackBarX;
import com.bumptech.glide.Glide;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.VideoBaseActivity;
import com.obrevik.base.adapter.CourseVideoAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.FaceVer2;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.MuLu;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.VideoProgress;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okdown.DownloadManager;
import com.obrevik.base.okdown.QueueListener;
import com.obrevik.base.okdown.TagUtil;
import com.obrevik.base.okdown.TaskCacheUtils;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.PauseTime;
import com.obrevik.base.utils.StydyTime;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.video.ExoMediaSourceHelper;
import com.obrevik.base.video.PlayerMonitor;
import com.obrevik.base.video.ProgressManagerImpl2;
import com.obrevik.base.video.VodControlView3;
import com.obrevik.base.view.ExoVideoView;
import com.obrevik.base.view.PopBiJi;
import com.obrevik.base.view.PopSpeed;
import com.obrevik.base.view.PopTi;
import com.obrevik.base.view.PopTiJian;
import com.obrevik.base.view.PopTiPan;
import com.obrevik.base.view.TitleView2;
import com.obrevik.base.view.ToFace;
import com.obrevik.base.view.ToLogin;
import com.obrevik.base.view.ToShiMing;
import com.obrevik.base.view.ToShuaLian;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.hjq.toast.ToastUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.util.L;

/**
 * Drives an ExoVideoView through the base activity and receives the download queue's callbacks.
 * Those callbacks update the UI only for the task stored in the task field, which is bound
 * whenever a lesson is selected or queued.
 */
public class VideoActivity extends VideoBaseActivity<ExoVideoView> implements QueueListener.OnDownloadListener {
    /**
     * Built in initData. Its seek permission is toggled per lesson by play2 and setCompleted.
     */
    StandardVideoController controller;
    /**
     * The control bar. Its speed button is shown or hidden on fullscreen changes, and its seek bar
     * is enabled together with controller.setCanChangePosition.
     */
    VodControlView3 vodControlView;
    TitleView2 titleView;
    /**
     * Cover image inside the PrepareView, filled from the course image by getInfor.
     */
    ImageView thumb;
    /**
     * Dismissed when the lesson changes and after a passed face check; each use is null-guarded.
     */
    SnackBarX toastX;
    @BindView(R.id.player)
    ExoVideoView mVideoView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lv_course)
    RelativeLayout lvCourse;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.lv_buy)
    LinearLayout lvBuy;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    private DownloadManager mDownloadManager;
    /**
     * Flat list of every chapter of every section returned by getList, in server order. The
     * adapter shares this list, and v_position indexes into it.
     */
    ArrayList<MuLu.Infor> datas = new ArrayList<>();
    CourseVideoAdapter adapter;
    /**
     * Course details from getInfor; null until that request succeeds, which is why caching returns
     * early while it is null.
     */
    Course infor;
    /**
     * The lesson currently selected. It is set by a list tap, by getList and by the popups'
     * continue action, and it supplies ml_id to most requests below.
     */
    MuLu.Infor curInfor;
    /**
     * Section index from the intent, default 0. Used with z_position only when no download extra
     * is present.
     */
    int k_position = 0;
    /**
     * Chapter index inside the section at k_position, default 0.
     */
    int z_position = 0;
    /**
     * mobileNetwork and autoPlay come from preferences. download is the video URL of a cached
     * lesson to open instead of k_position/z_position.
     */
    String course_id, mobileNetwork, autoPlay, download;
    /**
     * Index in datas of curInfor. Advanced by the popups' continue action and re-derived by
     * getList.
     */
    int v_position = 0;
    /**
     * stydyTime and pauseTime are created 1.5 s after initData. Until then they are null, which
     * the state listener and onDestroy check for.
     */
    StydyTime stydyTime;
    PauseTime pauseTime;
    /**
     * "1" selects the fee endpoints, the purchase panel, locked seeking and face checks. Any other
     * value takes the free paths.
     */
    String keytype;
    /**
     * The download task for curInfor. The download callbacks compare incoming task ids against it.
     */
    private DownloadTask task;
    private QueueListener taskListener;
    PopSpeed popSpeed;
    /**
     * Chosen once in initData from keytype and used by getInfor and getList.
     */
    String MULU_URL,INFOR_URL;

    /**
     * Keeps the timers in step with pause and play, reports the duration once the media is
     * prepared, and after a full, non-trial playback starts either a face check or getTi.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            // Every state other than STATE_PAUSED sets both timers to playing.
            if (stydyTime != null) {
                if (playState == VideoView.STATE_PAUSED) {
                    stydyTime.setPlaying(false);
                    pauseTime.setPlaying(false);
                } else {
                    stydyTime.setPlaying(true);
                    pauseTime.setPlaying(true);
                }
            }
            log_e("onPlayStateChanged==" + playState);
            switch (playState) {
                case VideoView.STATE_PLAYING:
                    int[] videoSize = mVideoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                case VideoView.STATE_PREPARED:
                    log_e("时间：" + mVideoView.getDuration());
                    // Sends the player's duration as a decimal string for curInfor.
                    v_time("" + mVideoView.getDuration());
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    // A trial clip also completes, but only when isTry is false does completion
                    // lead to the face check or getTi.
                    if (!isTry) {
                        // A fee lesson with is_state "1" must pass a face check of type 2 first;
                        // getFace then calls getTi. All other lessons go straight to getTi.
                        if (keytype.equals("1")) {
                            if (curInfor != null && curInfor.getIs_state().equals("1")) {
                                toFace(2);
                            } else {
                                getTi();
                            }
                        } else {
                            getTi();
                        }
                    }
                    break;
            }


        }

        // The speed button exists only in fullscreen. It is shown for is_state "2", hidden for
        // "1", and left unchanged for other values or when curInfor is null.
        @Override
        public void onPlayerStateChanged(int playerState) {

            switch (playerState) {
                case VideoView.PLAYER_NORMAL:
                    vodControlView.setBeisuGone();
                    break;
                case VideoView.PLAYER_FULL_SCREEN:
                    if (curInfor != null && curInfor.getIs_state().equals("2")) {
                        vodControlView.setBeisuVisibile();
                    }
                    if (curInfor != null && curInfor.getIs_state().equals("1")) {
                        vodControlView.setBeisuGone();
                    }
                    break;
                case VideoView.PLAYER_TINY_SCREEN:
                    break;
            }
        }
    };
    private ExoMediaSourceHelper mHelper;
    private TimeCount mTimeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        //常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Preference keys "aut" and "4g". An empty value is treated like "1" by play2 and the
        // mobile network check below.
        autoPlay = XtomSharedPreferencesUtil.get(mContext, "aut");
        mobileNetwork = XtomSharedPreferencesUtil.get(mContext, "4g");
        download = getIntent().getStringExtra("download");
        course_id = getIntent().getStringExtra("id");
        keytype = getIntent().getStringExtra("keytype");
        k_position = getIntent().getIntExtra("k_position", 0);
        z_position = getIntent().getIntExtra("z_position", 0);

        // keytype "1" uses the fee course-info and lesson-list endpoints; any other value uses the
        // free ones.
        if (keytype.equals("1")){
            INFOR_URL =BaseConfig.COURSE_INFOR_FEE;
            MULU_URL=BaseConfig.COURSE_INFOR_MULU;
        }else {
            INFOR_URL =BaseConfig.COURSE_INFOR_FREE;
            MULU_URL=BaseConfig.COURSE_INFOR_MULU_FREE;
        }

        user = BaseApplication.getInstance().getUser_2();
        controller = new StandardVideoController(this);
        // Rotation-driven orientation changes are turned off on the controller.
        controller.setEnableOrientation(false);
//可以在代码中创建，也可以在布局文件中添加
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        prepareView.setClickStart(); //点击开始播放
        // Keeps the cover ImageView so getInfor can load the course image into it later.
        thumb = prepareView.findViewById(R.id.thumb);//封面图
        controller.addControlComponent(prepareView);

        controller.addControlComponent(new CompleteView(this));//自动完成播放界面

        controller.addControlComponent(new ErrorView(this));//错误界面

        controller.addControlComponent(titleView = new TitleView2(this)); //标题栏

        controller.addControlComponent(vodControlView = new VodControlView3(this));//点播控制条

        controller.addControlComponent(new GestureView(this)); //滑动控制视图

        // Seeking starts enabled; play2 locks it for is_state "1" lessons and setCompleted unlocks
        // it again.
        controller.setCanChangePosition(true);//是否可以拖动进度条

        vodControlView.setSeekBarEnable(true);//进度条是否可以拖动(对于不可以跳转的视频，设置此句代码不可以拖动进度条)

        // Replaced by the lesson name in playTry and play2.
        titleView.setTitle("title");

        controller.addControlComponent(new PlayerMonitor());
        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        mVideoView.setProgressManager(new ProgressManagerImpl2());

        //移动网络
        if (!isNull(mobileNetwork) && !mobileNetwork.equals("1")) {
            VideoViewManager.instance().setPlayOnMobileNetwork(false);
        } else {
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
        }
        // Applies the speed picked in the popup directly to the player. VIDEO_SPEED presets the
        // popup with the current speed.
        popSpeed = new PopSpeed(mContext) {
            @Override
            public void ok(float speed) {

                mVideoView.setSpeed(speed);
            }
        };
        mHelper = ExoMediaSourceHelper.getInstance(this);

        mDownloadManager = DownloadManager.getInstance();


        // The adapter receives keytype and the same datas list, so every change to datas is
        // followed by notifyDataSetChanged.
        adapter = new CourseVideoAdapter(mContext, datas,keytype);
        RecycleUtils.initHorizontalRecyle(rvList);
        rvList.setAdapter(adapter);
        // Ignores rapid double taps and taps on the lesson already selected. Otherwise it makes
        // the tapped lesson the only selected one, updates v_position and curInfor, and hides any
        // snackbar before choosing how to play it.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) return;//防止点击多次
                if (datas.get(position).isSelect()) {
                    return;
                }

                for (MuLu.Infor data : datas) {
                    data.setSelect(false);
                }

                datas.get(position).setSelect(true);
                v_position = position;
                curInfor = datas.get(position);
                adapter.notifyDataSetChanged();
                if (toastX != null) {
                    toastX.dismiss();
                }

                // For keytype "1" with is_buy "1": is_see "2" shows the purchase panel and stops
                // the player, is_see "1" plays a trial clip, and any other is_see does nothing
                // more. Every other case releases the player and asks videoTest whether the lesson
                // may play.
                if (keytype.equals("1")) {
                    if (datas.get(position).getIs_buy().equals("1")) {
                        if (datas.get(position).getIs_see().equals("2")) {

                            lvBuy.setVisibility(View.VISIBLE);
                            tvBuy.setVisibility(View.VISIBLE);
                            tvTip.setText("该课时需要购买课程后才能观看哦~");

                            mVideoView.release();
                        } else if (datas.get(position).getIs_see().equals("1")) {
                            playTry(curInfor);
                        }
                    } else {
                        mVideoView.release();
                        videoTest(curInfor.getId());
                    }
                } else {
                    videoTest(curInfor.getId());
                }


            }
        });


        // With true, getList runs after getInfor whatever its outcome: success, error or network
        // failure.
        getInfor(true);
        //延时1500毫秒
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stydyTime = new StydyTime();
                stydyTime.start();

                pauseTime = new PauseTime();
                pauseTime.start();

            }
        }, 1500);

        // Holds the activity weakly, so the share SDK keeping this listener does not keep a closed
        // activity alive.
        mShareListener = new CustomShareListener(this);

        // The board lists three share platforms plus a custom copy-link button. A click is told
        // apart by the button's shown word.
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy-text label does nothing. Copy-link puts BaseConfig.COMPANY_WEB
                        // on the clipboard. Any platform button shares a web page with the
                        // configured title, description and the launcher icon as thumbnail.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            // 复制文本按钮不做处理
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText(null, BaseConfig.COMPANY_WEB);
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.show("已复制");

                        } else {
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);//标题
                            web.setDescription(BaseConfig.SHARE_CONTENT);//描述
                            UMImage thumb = new UMImage(mContext, R.drawable.ic_launcher);
                            web.setThumb(thumb);  //缩略图
                            new ShareAction(mContext)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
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
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            // Needs a logged-in user. It captures the current frame, writes it as a JPEG into the
            // app's external Pictures directory, and opens the note popup with the bitmap.
            // Confirming uploads the file with type 1, which then calls SaveBiji.
            case VIDEO_EDIT:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }


                Bitmap bitmap = mVideoView.doScreenShot();
                // The file name is the current time in milliseconds, for example <millis>.jpg, so
                // repeated captures do not overwrite each other.
                String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() + ".jpg";
                saveBitmapToSd(bitmap, path);

                PopBiJi biJi = new PopBiJi(mContext) {
                    @Override
                    public void ok(String content) {
                        File file = new File(path);
                        uploadFile(file, content, 1);
                    }
                };
                biJi.setBitmap(bitmap);
                biJi.show();

                break;
            // Ignored in the normal, non-fullscreen state, where the speed button is also hidden.
            case VIDEO_SPEED:
                if (mVideoView.getCurrentPlayerState() == VideoView.PLAYER_NORMAL) {
                    return;
                }
                ((Float) event.getObject()).floatValue();
                popSpeed.setSpees(mVideoView.getSpeed());
                popSpeed.show();
                break;
            // Posted by getList after it selects a lesson. It looks up the download task for
            // curInfor's video and, if one exists, registers this activity as the queue's listener
            // so the progress callbacks match this.task.
            case GET_URL:
                task = mDownloadManager.getTask(curInfor.getVideo());
                if (task != null) {
                    taskListener = mDownloadManager.getListener();
                    if (taskListener != null) {
                        taskListener.setOnDownloadListener(this);
                    }
                }

                break;
            // Reports study time only while a lesson is actually playing.
            case STUDY_TIME:
                if (mVideoView!=null&&curInfor != null && mVideoView.isPlaying()) {
                    studyTime();
                }
                break;
            // Only fee lessons with is_state "1" react. The player pauses and a type 1 face check
            // starts; passing it resumes playback in getFace.
            case VIDEO_PAUSE:
                if (keytype.equals("1")) {
                    if (curInfor != null && curInfor.getIs_state().equals("1")) {
                        if (mVideoView!=null) {
                            mVideoView.pause();
                            toFace(1);
                        }
                    }
                }
                break;
            // Reported through noBody, which closes the screen on success.
            case FACE_TIME:
                noBody();
                break;

        }
    }

    private UMShareListener mShareListener;

    private ShareAction mShareAction;

    /**
     * Shows toasts for share results. The weak reference lets the activity be collected while a
     * share is still pending.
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
        public void onResult(SHARE_MEDIA platform) {


            // Only one platform, matched by its enum name, shows a success toast; all others
            // succeed silently.
            if (platform.name().equals("WEIXIN_FAVORITE")) {

                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure toast appears for any platform outside this list; the listed platforms
            // fail silently.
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
            ToastUtils.show("分享取消了");

        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to path, first deleting any file or directory
     * already there. It returns true after compressing; an IOException returns false. The finally
     * block flushes and closes the stream even on the early return.
     */
    public static boolean saveBitmapToSd(Bitmap mBitmap, String path) {

        FileOutputStream out = null;

        try {
            File childPath = new File(path);
            if (childPath.exists() || childPath.isDirectory()) {
                childPath.delete();
            }
            childPath.createNewFile();
            out = new FileOutputStream(childPath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        log_e("onResume---------------------------------------------------");
        if (!isGoFace && !isFirst) {

            if (keytype.equals("1")) {
                if (curInfor != null && curInfor.getIs_state().equals("1")) {
                    toFace(1);
                 }else {
                    if (mVideoView != null) {
                        mVideoView.resume();
                    }
                }
            } else {
                if (mVideoView != null) {
                    mVideoView.resume();
                }
            }
        }
        // Both flags are cleared on every resume, so each one skips exactly one resume.
        isGoFace=false;
        isFirst=false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveProgress();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (stydyTime != null) {
            stydyTime.setStart(false);
            stydyTime = null;
        }
        if (pauseTime != null) {
            pauseTime.setStart(false);
            pauseTime = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        UMShareAPI.get(this).release();

    }

    @Override
    public void onBackPressed() {
        if (mVideoView != null && mVideoView.onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_buy, R.id.tv_huancun,R.id.iv_left,
            R.id.tv_save, R.id.tv_share, R.id.tv_download, R.id.lv_buy, R.id.lv_course})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;//防止点击多次
        user = BaseApplication.getInstance().getUser_2();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Buying needs a logged-in user and then two flags, each "1" meaning a step is still
            // to do: is_attestation leads to ToShiMing and is_living_body to ToShuaLian. Only
            // after both pass does OrderSaveActivity open with the course id and order_type "1".
            case R.id.tv_buy:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                if (user.getUser_info().getIs_attestation().equals("1")) {
                    ToShiMing.showLogin(mContext);
                    return;
                }
                if (user.getUser_info().getIs_living_body().equals("1")) {
                    ToShuaLian.showLogin(mContext);
                    return;
                }
                Intent intent = new Intent(mContext, OrderSaveActivity.class);
                intent.putExtra("id", course_id);
                intent.putExtra("order_type", "1");
                startActivity(intent);
                break;

            case R.id.tv_share:
                mShareAction.open();
                break;
            // Collecting needs login. toggleCollect then refreshes the icon through
            // getInfor(false).
            case R.id.tv_save:
                if (user == null) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                toggleCollect(course_id);
                break;
            case R.id.tv_huancun:
                // Nothing to cache until the course and its lesson list have loaded.
                if (curInfor == null || infor == null) {
                    return;
                }
                // A fee lesson with is_buy "1" cannot be cached.
                if (keytype.equals("1")&&curInfor.getIs_buy().equals("1")){
                   ToastUtils.show("该视频不可缓存");
                   return;

                }


                // The manager's recorded status string comes first. When it is empty, the file's
                // status on storage decides: IDLE or UNKNOWN starts a new download, COMPLETED
                // reports done, and any other status does nothing.
                String status = mDownloadManager.getStatus(curInfor.getVideo());
                if (isNull(status)) {
                    StatusUtil.Status statusOnStore = mDownloadManager.getFileStatus(curInfor.getVideo());
                    log_e("statusOnStore:" + statusOnStore.name());
                    switch (statusOnStore) {
                        case IDLE:
                        case UNKNOWN: {

                            mDownloadManager.addTask(curInfor.getVideo());
                            mDownloadManager.start(curInfor.getVideo());

                            // 存储活动的任务
                            TaskCacheUtils.saveTaskCache(new HuanCun(curInfor.getId(), curInfor.getName(), curInfor.getVideo(), curInfor.getVideoName()));
                            // Merges the lesson into the per-course cache record. The record is
                            // reused when one exists for course_id; otherwise it is created with
                            // the course image and name from infor.
                            HuanCun huanCun = BaseApplication.getInstance().getDownload(course_id);
                            if (huanCun == null) {
                                huanCun = new HuanCun();
                                huanCun.setCourse_id(course_id);
                                huanCun.setCourse_image(infor.getImage());
                                huanCun.setCourse_name(infor.getName());
                            }

                            HuanCun huanCun1 = new HuanCun(curInfor.getId(), curInfor.getName(), curInfor.getVideo(), curInfor.getVideoName());
                            huanCun1.setKeytype(keytype);
                            // Removes an existing entry with the same lesson id so that caching
                            // again replaces it instead of duplicating it. The break leaves the
                            // for-each immediately after the removal, before the iterator would
                            // advance over the modified list.
                            for (HuanCun huanCun2 : huanCun.getDatas()) {
                                if (huanCun2.getId().equals(huanCun1.getId())) {
                                    huanCun.getDatas().remove(huanCun2);
                                    break;
                                }
                            }
                            huanCun.addData(huanCun1);
                            BaseApplication.getInstance().addDownload(huanCun);
                            // Binds this activity to the queue's callbacks and stores the new
                            // task, so the progress callbacks update this screen.
                            QueueListener taskListener = mDownloadManager.getListener();
                            if (taskListener != null) {
                                task = mDownloadManager.getTask(curInfor.getVideo());
                                taskListener.setOnDownloadListener(this);
                            }

                            ToastUtils.show("已加入缓存列表");
                        }
                        break;
                        case COMPLETED:
                            ToastUtils.show("缓存完成！");
                            break;
                    }
                } else {
                    log_e("started:" + status);
                    // none and UNKNOWN queue a new download exactly like the branch above. RETRY
                    // and ERROR restart the existing task. COMPLETED reports done. The idle,
                    // paused and active states only report that the video is already queued, and
                    // any other status does nothing.
                    switch (status) {
                        case "none":
                        case "UNKNOWN":
                            L.d("url: " + curInfor.getVideo());
                            mDownloadManager.addTask(curInfor.getVideo());
                            mDownloadManager.start(curInfor.getVideo());
                            // 存储活动的任务
                            TaskCacheUtils.saveTaskCache(new HuanCun(curInfor.getId(), curInfor.getName(), curInfor.getVideo(), curInfor.getVideoName()));
                            HuanCun huanCun1 = BaseApplication.getInstance().getDownload(course_id);
                            if (huanCun1 == null) {
                                huanCun1 = new HuanCun();
                                huanCun1.setCourse_id(course_id);
                                huanCun1.setCourse_image(infor.getImage());
                                huanCun1.setCourse_name(infor.getName());
                            }

                            HuanCun huanCun2 = new HuanCun(curInfor.getId(), curInfor.getName(), curInfor.getVideo(), curInfor.getVideoName());
                            huanCun2.setKeytype(keytype);
                            for (HuanCun huanCun3 : huanCun1.getDatas()) {
                                if (huanCun3.getId().equals(huanCun2.getId())) {
                                    huanCun1.getDatas().remove(huanCun3);
                                    break;
                                }
                            }
                            huanCun1.addData(huanCun2);
                            BaseApplication.getInstance().addDownload(huanCun1);

                            QueueListener taskListener1 = mDownloadManager.getListener();
                            if (taskListener1 != null) {
                                task = mDownloadManager.getTask(curInfor.getVideo());
                                taskListener1.setOnDownloadListener(this);
                            }
                            ToastUtils.show("已加入缓存列表");
                            break;
                        case "RETRY":
                        case "ERROR":
                            mDownloadManager.start(curInfor.getVideo());
                            ToastUtils.show("已重新加入缓存列表");
                            break;
                        case "COMPLETED":
                            ToastUtils.show("缓存完成！");
                            break;
                        case "IDLE":
                        case "PAUSE":
                            ToastUtils.show("视频已在缓存列表");
                            break;

                        case "CONNECTED":
                        case "PROGRESS":
                        case "START_TASK":
                            ToastUtils.show("视频已在缓存列表");
                            break;
                    }

                }

                break;

        }

    }

    @Override
    public void taskStart(DownloadTask task) {
        if (task != null && this.task.getId() == task.getId()) {
            tvDownload.setText(R.string.pause);
        }
    }

    @Override
    public void retry(DownloadTask task) {
        if (task != null && this.task.getId() == task.getId()) {
            tvDownload.setText(R.string.retry);
        }
    }

    @Override
    public void connected(DownloadTask task) {
        if (task != null && this.task.getId() == task.getId()) {
            tvDownload.setText(R.string.connected);
        }
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        if (task != null && this.task.getId() == task.getId()) {
            // Integer division truncates to whole megabytes. For example, 5,767,168 of 20,971,520
            // bytes gives 5 and 20, shown as "5MB/20MB".
            String curSize = (currentOffset / 1024 / 1024) + "MB" + "/" + (totalLength / 1024 / 1024) + "MB";
            L.d("curSize:" + curSize);
            tvContent.setText(curSize);

        }
    }

    /**
     * Maps the end cause to a label and a stored status string. CANCELED is saved as "PAUSE",
     * COMPLETED as "COMPLETED", ERROR as "ERROR" and SAME_TASK_BUSY as "PENDING". Any other cause
     * changes nothing.
     */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception
            realCause) {
        if (task != null && this.task.getId() == task.getId()) {
            L.d("taskEnd:" + cause.toString());
            if (cause == EndCause.CANCELED) {
                tvDownload.setText(R.string.continues);
                TagUtil.saveStatus(task, "PAUSE");
            } else if (cause == EndCause.COMPLETED) {
                tvDownload.setText(R.string.completed);
                TagUtil.saveStatus(task, "COMPLETED");
            } else if (cause == EndCause.ERROR) {
                L.d("realCause:" + realCause.getMessage());
                tvDownload.setText(R.string.error);
                TagUtil.saveStatus(task, "ERROR");
            } else if (cause == EndCause.SAME_TASK_BUSY) {
                tvDownload.setText(R.string.wait);
                TagUtil.saveStatus(task, "PENDING");
            }
        }

    }


    /**
     * Loads the course by course_id from INFOR_URL. When show is true it always continues with
     * getList(0); toggleCollect passes false to refresh the collect icon only.
     */
    void getInfor(boolean show) {
        OKHttpUtils.newBuilder().url(INFOR_URL).post()
                .addParam("id", course_id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            infor = response.getData().getList();

                            // The cover image is loaded only when nothing is playing.
                            if (mVideoView==null || !mVideoView.isPlaying()) {
                                Glide.with(mContext).load(infor.getImage()).into(thumb);
                            }
                            // collect_sta "1" selects the video_save_n icon; any other value
                            // selects video_save_p.
                            if (infor.getCollect_sta().equals("1")) {
                                tvSave.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.video_save_n, 0, 0);
                            } else {
                                tvSave.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.video_save_p, 0, 0);
                            }

                            tvCourseName.setText(infor.getName());


                        } else {
                            // Server messages containing the login-token text are replaced by a
                            // prompt to log in; other messages are shown as sent.
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");

                            } else {

                                showToast(response.getMsg());
                            }
                        }
                        if (show) {
                            getList(0);
                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                        if (show) {
                            getList(0);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                        if (show) {
                            getList(0);
                        }
                    }
                });
    }

    /**
     * Fetches page 1 of the lesson list with a limit of 30 and flattens every section's chapters
     * into datas. With index 0 it also selects the starting lesson, from k_position/z_position or,
     * when download is set, by matching video URL. datas is cleared only on success, so an error
     * or failure keeps the previous list.
     */
    void getList(int index) {
        OKHttpUtils.newBuilder().url(MULU_URL).post()
                .addParam("id", course_id)
                .addParam("limit", "30")
                .addParam("page", "1")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<MuLu>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<MuLu>>> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            datas.clear();
                            if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                if (isNull(download)) {
                                    for (int i = 0; i < response.getData().getListItems().size(); i++) {
                                        // Only section k_position is searched, for chapter
                                        // z_position. Example: sections of 3 and 4 chapters with
                                        // k_position 1 and z_position 2 select the lesson that
                                        // becomes datas index 3 + 2 = 5.
                                        if (index == 0 && i == k_position) {
                                            for (int j = 0; j < response.getData().getListItems().get(i).getChapter().size(); j++) {
                                                if (j == z_position) {
                                                    response.getData().getListItems().get(i).getChapter().get(j).setSelect(true);
                                                    curInfor = response.getData().getListItems().get(i).getChapter().get(j);
                                                    // The same purchase and trial rules as a list tap.
                                                    // GET_URL is posted after curInfor is set, so the
                                                    // handler looks up that lesson's download task.
                                                    if (keytype.equals("1")) {
                                                        if (curInfor.getIs_buy().equals("1")) {
                                                            if (curInfor.getIs_see().equals("2")) {

                                                                lvBuy.setVisibility(View.VISIBLE);
                                                                tvBuy.setVisibility(View.VISIBLE);
                                                                tvTip.setText("该课时需要购买课程后才能观看哦~");
                                                                mVideoView.release();
                                                            } else {
                                                                playTry(curInfor);
                                                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_URL));
                                                            }
                                                        } else {
                                                            videoTest(curInfor.getId());
                                                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_URL));
                                                        }
                                                    } else {
                                                        videoTest(curInfor.getId());
                                                        EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_URL));
                                                    }

                                                    break;
                                                }
                                            }

                                        }

                                        datas.addAll(response.getData().getListItems().get(i).getChapter());
                                    }

                                } else {
                                    for (int i = 0; i < response.getData().getListItems().size(); i++) {
                                        if (index == 0) {
                                            for (int j = 0; j < response.getData().getListItems().get(i).getChapter().size(); j++) {
                                                // The inner loop stops at the first chapter of a
                                                // section whose video URL equals download.
                                                if (response.getData().getListItems().get(i).getChapter().get(j).getVideo().equals(download)) {
                                                    response.getData().getListItems().get(i).getChapter().get(j).setSelect(true);
                                                    curInfor = response.getData().getListItems().get(i).getChapter().get(j);
                                                    // Both keytype branches do the same thing: a lesson
                                                    // opened from the cache always goes through
                                                    // videoTest.
                                                    if (keytype.equals("1")) {
                                                        videoTest(curInfor.getId());
                                                        EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_URL));

                                                    } else {
                                                        videoTest(curInfor.getId());
                                                        EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_URL));
                                                    }
                                                    break;
                                                }
                                            }

                                        }

                                        datas.addAll(response.getData().getListItems().get(i).getChapter());
                                    }

                                }

                            }
                        } else {
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");

                            } else {

                                showToast(response.getMsg());
                            }
                        }

                        // The count covers every chapter in datas.
                        tvCourseNum.setText("共" + datas.size() + "课时");
                        // Finds curInfor in the new datas by id, marks it selected and sets
                        // v_position. For the example above this gives v_position 5.
                        if (curInfor != null) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (curInfor.getId().equals(datas.get(i).getId())) {
                                    datas.get(i).setSelect(true);
                                    curInfor = datas.get(i);
                                    v_position = i;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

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
     * True while a clipped trial is playing. It stops the completion handler from starting the
     * face check or getTi.
     */
    boolean isTry;

    /**
     * Plays only the opening of the lesson. The clip end comes from curInfor's see_time, and both
     * callers pass curInfor as infor. Example: see_time 30 gives an end of 30 × 1000 × 1000 =
     * 30,000,000 µs.
     */
    void playTry(MuLu.Infor infor) {
        isTry = true;
        lvBuy.setVisibility(View.GONE);
        mVideoView.release();
        titleView.setTitle(infor.getName());
        String url = infor.getVideo();
        MediaSource mediaSource = mHelper.getMediaSource(url);
        log_e("play:" + url);

        // 试看时只播放前 see_time 秒（单位为微秒）
        ClippingMediaSource clippingMediaSource = new ClippingMediaSource(mediaSource, 0, curInfor.getSee_time()*1000L*1000L);
        mVideoView.setMediaSource(clippingMediaSource);
        mVideoView.start();
    }

    /**
     * Plays the lesson in full. It switches to the downloaded file when storage reports the video
     * COMPLETED, starts automatically unless autoPlay is set to something other than "1", and
     * locks seeking while is_state is "1".
     */
    void play2(MuLu.Infor infor) {
        isTry = false;
        lvBuy.setVisibility(View.GONE);
        mVideoView.release();
        titleView.setTitle(infor.getName());
        String url = infor.getVideo();

        // 已缓存完成的视频播放本地文件
        StatusUtil.Status statusOnStore = mDownloadManager.getFileStatus(curInfor.getVideo());
        switch (statusOnStore) {
            case COMPLETED:
                // The local file has the lesson's videoName inside the download manager's cache
                // directory, passed to the player as a file URI.
                url = Uri.fromFile(new File(DownloadManager.getCacheFile(), infor.getVideoName())).toString();
                break;
            default:
                break;
        }
        log_e("播放：" + url);

        mVideoView.setUrl(url);
        if (isNull(autoPlay) || autoPlay.equals("1")) mVideoView.start();

        if (curInfor.getIs_state().equals("1")) {
            controller.setCanChangePosition(false);//是否可以拖动进度条
            vodControlView.setSeekBarEnable(false);//进度条是否可以拖动(对于不可以跳转的视频，设置此句代码不可以拖动进度条)
        } else {
            controller.setCanChangePosition(true);//是否可以拖动进度条
            vodControlView.setSeekBarEnable(true);//进度条是否可以拖动(对于不可以跳转的视频，设置此句代码不可以拖动进度条)
        }

    }


    /**
     * Uploads a file as multipart form data together with the user's token. On success type 1
     * saves a note through SaveBiji and type 2 sends the returned URL to getFace. For type 2 the
     * loading indicator stays up until getFace hides it.
     */
    void uploadFile(File file, String content, int type) {
        showLoading();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(requestBody).build().enqueue(new OKHttpCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> object) {
                log_e("FileResult:" + object.toString());
                if (object.isSuccess()) {
                    String url = object.getData();
                    if (type == 1) {
                        hideLoading();
                        SaveBiji(url, content);

                    }else if (type ==2){
                        getFace(url);
                    }

                } else {
                    hideLoading();
                    showToast(object.getMsg());

                }
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                showError("上传失败(" + statusCode + ")");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
            }
        });

    }

    /**
     * Saves a note made of the uploaded screenshot URL and the entered text, tagged with course_id
     * and keytype.
     */
    void SaveBiji(String url, String content) {
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_BIJI).post()
                .addParam("title", content)
                .addParam("image", url)
                .addParam("course_id", course_id)
                .addParam("type", keytype)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            showToast("保存成功");

                        } else {
                            showToast(response.getMsg());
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
     * Asks the server whether lesson ml_id may play. On success a fee lesson with is_state "1"
     * goes through a type 0 face check and everything else plays through play2. A refusal shows
     * the server message in the tip panel without a buy button and stops the player. Errors and
     * network failures are only logged.
     */
    void videoTest(String ml_id) {
        OKHttpUtils.newBuilder().url(BaseConfig.VIDEO_TEST).post()
                .addParam("id", course_id)
                .addParam("ml_id", ml_id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            if (keytype.equals("1")) {
                                if (curInfor.getIs_state().equals("1")) {
                                    toFace(0);
                                }else {
                                    play2(curInfor);
                                }
                            } else {
                                play2(curInfor);
                            }
                        } else {

                                lvBuy.setVisibility(View.VISIBLE);
                                tvBuy.setVisibility(View.GONE);

                            tvTip.setText(response.getMsg());
                            mVideoView.release();
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * faceType records what getFace does after a passed check: 0 starts play2, 1 resumes the
     * player, and 2 runs getTi.
     */
    void toFace(int type) {
        faceType=type;
        ToFace.showLogin(mContext);
    }

    /**
     * Loads the item for curInfor and shows one of three popups chosen by its type: "1" or "2",
     * "3", or "4". Any other type shows nothing. In each popup, ok with status 1 calls
     * setCompleted and any other status calls testNoOk.
     */
    void getTi() {
        OKHttpUtils.newBuilder().url(BaseConfig.VIDEO_TI).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Ti>>() {
                    @Override
                    public void onSuccess(BaseModel<Ti> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            Ti ti = response.getData().getList();
                            if (ti.getType().equals("1") || ti.getType().equals("2")) {
                                PopTi popTi = new PopTi(mContext) {
                                    @Override
                                    public void ok(int status) {
                                        if (status == 1) {
                                            setCompleted();
                                        } else {
                                            testNoOk(1);
                                        }
                                    }

                                    @Override
                                    public void complete(boolean isContinue) {
                                        // Continuing moves to the next entry of datas, makes it
                                        // the only selected one, stops the player and sends it
                                        // through videoTest. Only this popup reports when the last
                                        // lesson is reached; the other two do nothing then.
                                        if (isContinue) {
                                            if (v_position + 1 < datas.size()) {

                                                v_position++;
                                                curInfor = datas.get(v_position);

                                                for (MuLu.Infor data : datas) {
                                                    data.setSelect(false);
                                                }

                                                datas.get(v_position).setSelect(true);
                                                adapter.notifyDataSetChanged();
                                                mVideoView.release();

                                                videoTest(curInfor.getId());
                                            } else {
                                                ToastUtils.show("已完成该课程学习");
                                            }

                                        }
                                    }
                                };
                                popTi.setDatas(ti);
                                popTi.show();

                            } else if (ti.getType().equals("3")) {
                                PopTiPan popTiPan = new PopTiPan(mContext) {
                                    @Override
                                    public void ok(int status) {
                                        if (status == 1) {
                                            setCompleted();
                                        } else {
                                            testNoOk(1);
                                        }
                                    }

                                    @Override
                                    public void complete(boolean isContinue) {
                                        if (isContinue) {
                                            if (v_position + 1 < datas.size()) {

                                                v_position++;
                                                curInfor = datas.get(v_position);

                                                for (MuLu.Infor data : datas) {
                                                    data.setSelect(false);
                                                }

                                                datas.get(v_position).setSelect(true);
                                                adapter.notifyDataSetChanged();
                                                mVideoView.release();

                                                videoTest(curInfor.getId());
                                            }

                                        }
                                    }
                                };
                                popTiPan.setDatas(ti);
                                popTiPan.show();

                            } else if (ti.getType().equals("4")) {
                                PopTiJian popTiJian = new PopTiJian(mContext) {
                                    @Override
                                    public void ok(int status) {
                                        if (status == 1) {
                                            setCompleted();
                                        } else {
                                            testNoOk(1);
                                        }
                                    }

                                    @Override
                                    public void complete(boolean isContinue) {
                                        if (isContinue) {
                                            if (v_position + 1 < datas.size()) {

                                                v_position++;
                                                curInfor = datas.get(v_position);

                                                for (MuLu.Infor data : datas) {
                                                    data.setSelect(false);
                                                }

                                                datas.get(v_position).setSelect(true);
                                                adapter.notifyDataSetChanged();
                                                mVideoView.release();
                                                videoTest(curInfor.getId());
                                            }

                                        }
                                    }
                                };
                                popTiJian.setDatas(ti);
                                popTiJian.show();

                            }


                        } else {
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");

                            } else {

                                showToast(response.getMsg());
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
     * Marks curInfor completed on the server. On success it posts SAVE_EXAM, sets is_state to "2"
     * locally so no more face checks or seek locks apply to this lesson, and re-enables seeking.
     */
    void setCompleted() {
        OKHttpUtils.newBuilder().url(BaseConfig.VIDEO_COMPLETED).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Ti>>() {
                    @Override
                    public void onSuccess(BaseModel<Ti> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.SAVE_EXAM));
                            curInfor.setIs_state("2");
                            controller.setCanChangePosition(true);//是否可以拖动进度条
                            vodControlView.setSeekBarEnable(true);//进度条是否可以拖动(对于不可以跳转的视频，设置此句代码不可以拖动进度条)
                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    /**
     * Reports that ml_id is being studied. Only the loading indicator and the log react to the
     * reply.
     */
    void studyTime() {
        OKHttpUtils.newBuilder().url(BaseConfig.STUDY_TIME_V).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Ti>>() {
                    @Override
                    public void onSuccess(BaseModel<Ti> response) {
                        hideLoading();
                        response.isSuccess();
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Sends the playback position in whole seconds for curInfor, if a lesson is selected. For
     * example, 125,000 ms is divided by 1000 with 0 decimals to give "125".
     */
    void saveProgress() {
        if (curInfor == null) {
            return;
        }
        String time = BaseUtil.divide("" + mVideoView.getCurrentPosition(), "1000", 0);
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_VIDEO_PROGRESS).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .addParam("time", time)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Ti>>() {
                    @Override
                    public void onSuccess(BaseModel<Ti> response) {
                        hideLoading();
                        response.isSuccess();
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    /**
     * Toggles the course's collected state on the server. On success it posts REFRESH_SAVE, shows
     * the server's message and reloads the course details without the lesson list.
     */
    void toggleCollect(String course_id) {

        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.COURSE_SAVE).post()
                .addParam("id", course_id)
                .addParam("type", keytype)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_SAVE));

                            showToast(response.getData().getMsg());
                            getInfor(false);

                        } else {
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");

                            } else {

                                showToast(response.getMsg());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {//不等于-1，结果码返回不是RESULT_OK类型
            return;
        }

        // A camera result belongs to the face check. isGoFace stops the coming onResume from
        // starting another check, and the first image is uploaded with type 2.
        if (requestCode == PictureConfig.REQUEST_CAMERA) {//选择照片
            isGoFace = true;
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            String  path;
            // Below Android Q the compressed path is used; from Q on, the path prepared for Q
            // storage is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                path = images.get(0).getCompressPath();
            } else {
                path =  images.get(0).getAndroidQToPath();
            }
            log_e("path:" + path);
            File bitFile1 = new File(path);
            uploadFile(bitFile1, "",2);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK store its own state alongside the activity's.
        UMShareAPI.get( this ).onSaveInstanceState(outState);
    }

    /**
     * Sends the uploaded face image URL for verification. A pass cancels the countdown, clears the
     * ToFace timer, hides any snackbar and continues by faceType. An error or network failure
     * leaves the screen open without continuing.
     */
    void getFace(String images){
        OKHttpUtils.newBuilder().url(BaseConfig.FACE_VER).post()
                .addParam("img", images)
                .addParam("msg", "开始观看人脸识别")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<FaceVer2>>() {
                    @Override
                    public void onSuccess(BaseModel<FaceVer2> response) {
                        hideLoading();
                        // The face match must score strictly above 0.7; exactly 0.7 fails. Any
                        // failure, a refused request included, closes the screen.
                        if (response.isSuccess() && response.getData().getConfidence()>0.7){
                            if (mTimeCount != null) {
                                mTimeCount.cancel();
                                mTimeCount = null;
                            }
                            ToFace.clearTime(mContext);

                            if (toastX!=null){
                                toastX.dismiss();
                            }
                                if (faceType==0) {
                                    play2(curInfor);
                                }else if (faceType==1){
                                    if (mVideoView != null) {
                                        mVideoView.resume();
                                    }
                                }else if (faceType==2){
                                    getTi();
                                }
                        }else {
                            showToast("验证失败");
                            finish();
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
     * Countdown whose end reports through noBody. Ticks are ignored.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            noBody();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }

    /**
     * Reports that no face was detected for the current lesson. Every success closes the face
     * prompt, posts FACE_NO_BODY with the returned count and finishes the screen; a count above 4,
     * for example 5, also resets the stored progress for this video to 0.
     */
    void noBody() {
        OKHttpUtils.newBuilder().url(BaseConfig.NO_BODY).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            if (response.getData().getNum() > 4) {
                                VideoProgress videoProgress = new VideoProgress(curInfor.getVideo(), 0);
                                BaseApplication.getInstance().setVideoProgress(videoProgress);

                                ToFace.cancelLogin(mContext);
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.FACE_NO_BODY, response.getData().getNum()));
                                finish();
                            } else {
                                ToFace.cancelLogin(mContext);
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.FACE_NO_BODY, response.getData().getNum()));
                                finish();
                            }


                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Records a wrong result for the current lesson. A returned count above 2, for example 3,
     * resets the stored progress for the video to 0, posts TEST_CUO and closes the screen. A count
     * of 1 or 2 shows a toast and stays.
     */
    void testNoOk(int index) {
        OKHttpUtils.newBuilder().url(BaseConfig.TEST_NO_OK).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            if (response.getData().getNum() > 2) {
                                VideoProgress videoProgress = new VideoProgress(curInfor.getVideo(), 0);
                                BaseApplication.getInstance().setVideoProgress(videoProgress);
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.TEST_CUO, response.getData().getNum()));
                                finish();
                            } else {
                                Toast.makeText(mContext, "回答错误，共有三次机会回答此题目", Toast.LENGTH_LONG).show();

                            }


                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();
                        log_e("onError:" + statusCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Stores the lesson duration reported on prepare. The reply is not used.
     */
    void v_time(String time) {
        OKHttpUtils.newBuilder().url(BaseConfig.VIDEO_TIME_SAVE).post()
                .addParam("id", course_id)
                .addParam("ml_id", curInfor.getId())
                .addParam("time", time)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> response) {
                    }

                    @Override
                    public void onError(int statusCode) {

                        hideLoading();

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();

                    }
                });
    }

    /**
     * Set when the face camera returns, so the next onResume does not start another check;
     * onResume clears it.
     */
    boolean isGoFace = false;
    /**
     * True until the first onResume, which then neither resumes nor checks the face; playback
     * there is left to the loading chain.
     */
    boolean isFirst=true;
    /**
     * Chosen by toFace and read in getFace after a passed check.
     */
    int faceType=0;
}
