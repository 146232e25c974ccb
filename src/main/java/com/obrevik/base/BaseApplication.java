/*
 * Acts as the application singleton: it sets up shared libraries at process start and serves as
 * the app's storage facade over SqliteUtility. onCreate stores the instance for getInstance and
 * runs initSdk, which configures permissions, toasts, the update helper, the image loader, the
 * database, the X5 web core and the video player factory. It sets up Umeng analytics and share
 * platforms only when the "xieyi" preference is non-blank. User and BaseConfigMode are cached in
 * fields and persisted as single rows. Video progress, downloads and search history are stored as
 * rows looked up by url, course_id and key.
 */
package com.obrevik.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import com.obrevik.base.model.BaseConfigMode;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.model.SearchHistory;
import com.obrevik.base.model.User;
import com.obrevik.base.model.VideoProgress;
import com.obrevik.base.orm.Extra;
import com.obrevik.base.orm.SqliteUtility;
import com.obrevik.base.orm.SqliteUtilityBuilder;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import update.UpdateAppUtils;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class BaseApplication extends Application implements CameraXConfig.Provider {
  /**
   * Assigned first in onCreate, so getInstance returns this object during the rest of startup and
   * afterwards.
   */
  private static BaseApplication application;
  private static final String TAG = BaseApplication.class.getSimpleName();
  /**
   * In-memory copy of the stored user; getUser_2 reloads it from the database when it is null or
   * its token is blank.
   */
  User user;
  BaseConfigMode baseConfigMode;


  private SqliteUtilityBuilder sqliteUtilityBuilder;


  @Override
  public void onCreate() {
    application = this;
    super.onCreate();
    initSdk();
  }

  private void initSdk(){
    XXPermissions.setScopedStorage(true);
    // On API 24 and above, installs a VM policy with no checks enabled, so no VM-level StrictMode
    // violations are detected or penalized.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());
    }
    ToastUtils.init(this);
    UpdateAppUtils.init(this);
    initImageLoader();
    sqliteUtilityBuilder = new SqliteUtilityBuilder();
    // Builds the database at schema version 1; every storage method below goes through
    // SqliteUtility.getInstance().
    sqliteUtilityBuilder.configVersion(1).build(this);
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
      }

      @Override
      public void onViewInitFinished(boolean b) {
        // The boolean reports whether the X5 core loaded; only that result is logged.
        Log.e("app", " onViewInitFinished is " + b);
        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
      }
    };
    QbSdk.initX5Environment(getApplicationContext(), cb);
    VideoViewManager.setConfig(VideoViewConfig.newBuilder()
        .setLogEnabled(false)
        .setPlayerFactory(IjkPlayerFactory.create())
        .build());
    UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "Umeng");
    // preInit always runs, but full Umeng init and the share platform settings happen only when
    // the stored "xieyi" value is non-blank according to BaseActivity.isNull.
    if(!BaseActivity.isNull(XtomSharedPreferencesUtil.get(this, "xieyi"))){
      UMConfigure.setLogEnabled(false);
      // 友盟初始化推送相关sdk 以及统计sdk
      UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
      PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
      //微信/QQ/新浪的文件localProvider
      PlatformConfig.setWXFileProvider("com.kmapp.ziyue.fileprovider");

      PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
      PlatformConfig.setQQFileProvider("com.kmapp.ziyue.fileprovider");

      PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET", "http://sns.whalecloud.com");
      PlatformConfig.setSinaFileProvider("com.kmapp.ziyue.fileprovider");
      PlatformConfig.setAlipay("YOUR_ALIPAY_APPID");
    }
  }
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // attachBaseContext runs before onCreate, so secondary dex files are available before any
    // startup code uses their classes.
    MultiDex.install(this);
  }

  @Override
  public CameraXConfig getCameraXConfig() {
    // Supplies the Camera2-backed default configuration that CameraX reads through
    // CameraXConfig.Provider.
    return Camera2Config.defaultConfig();
  }

  public static BaseApplication getInstance() {
    return application;
  }

  /**
   * Decoded images in memory are capped at 480x800, loading uses 3 threads at reduced priority,
   * and LIFO ordering loads the most recently requested image first. Disk files live in the app
   * cache directory with MD5 names. Downloads time out after 5 s to connect and 30 s to read.
   */
  public void initImageLoader() {
    L.writeLogs(false);
    File cacheDir = StorageUtils.getCacheDirectory(this);
    ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
        .memoryCacheExtraOptions(480, 800)
        .threadPoolSize(3)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(1 * 1024 * 1024))
        .memoryCacheSize(256 * 1024).discCacheSize(50 * 1024 * 1024)
        .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
        .discCacheFileCount(100)
        .discCache(new UnlimitedDiskCache(cacheDir))
        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
        .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)).writeDebugLogs().build(); // 开启debug模式
    ImageLoader.getInstance().init(imageLoaderConfig);
  }


  /**
   * def is a drawable resource shown while loading, for an empty URI and on failure. Images are
   * cached in memory and on disk and decoded as RGB_565.
   */
  public DisplayImageOptions getOptions(int def) {
    return new DisplayImageOptions.Builder().showImageOnLoading(def).showImageForEmptyUri(def).showImageOnFail(def)
        .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
  }

  /**
   * A null user, or one with a blank token, triggers a reload from the first stored User row. If
   * nothing is stored or the query throws, the cached value is returned, which may be null.
   */
  public User getUser_2() {
    if (user == null || BaseActivity.isNull(user.getToken())) {
      List<User> users = null;
      try {
        users = SqliteUtility.getInstance().select(new Extra(), User.class);
      } catch (Exception e) {
      }
      if (users != null && users.size() > 0) {
        user = users.get(0);
      }
    }
    return user;
  }


  /**
   * Replaces every stored User row with this one; passing null empties both the table and the
   * cached field.
   */
  public void setUser(User user) {
    this.user = user;
    SqliteUtility.getInstance().deleteAll(new Extra(), User.class);
    if (user != null) {
      User[] users = {user};
      SqliteUtility.getInstance().insert(new Extra(), users);
    }
  }

  /**
   * Unlike getUser_2, this reloads only when the cached value is null and does not check its
   * contents.
   */
  public BaseConfigMode getBaseConfigMode() {
    if (baseConfigMode == null) {
      List<BaseConfigMode> baseConfigModes = null;
      try {
        baseConfigModes = SqliteUtility.getInstance().select(new Extra(), BaseConfigMode.class);
      } catch (Exception e) {
      }
      if (baseConfigModes != null && baseConfigModes.size() > 0) {
        baseConfigMode = baseConfigModes.get(0);
      }
    }
    return baseConfigMode;
  }

  /**
   * Same replace-all pattern as setUser: at most one BaseConfigMode row remains stored.
   */
  public void setBaseConfigMode(BaseConfigMode baseConfigMode) {
    this.baseConfigMode = baseConfigMode;
    SqliteUtility.getInstance().deleteAll(new Extra(), BaseConfigMode.class);
    if (baseConfigMode != null) {
      BaseConfigMode[] rows = {baseConfigMode};
      SqliteUtility.getInstance().insert(new Extra(), rows);
    }
  }

  /**
   * Builds the where clause " url == ? " with url as the single bound argument. Returns the first
   * match, or null when there is no row or the query throws.
   */
  public VideoProgress getVideoProgress(String url) {
    StringBuffer sb = new StringBuffer();
    sb.append(" ").append("url").append(" == ? ");
    List _arguments = new ArrayList<String>();
    _arguments.add(url);
    List<VideoProgress>  videoProgresses = null;
    try {
      videoProgresses = SqliteUtility.getInstance().select(VideoProgress.class, sb.toString(), (String[]) _arguments.toArray(new String[]{}));
    } catch (Exception e) {
    }
    if (videoProgresses != null && videoProgresses.size() > 0) {
      return videoProgresses.get(0);
    }
    return null;
  }

  public void setVideoProgress(VideoProgress videoProgress) {
    if (videoProgress != null) {
      VideoProgress[] rows = {videoProgress};
      // insertOrReplace overwrites a row with the same primary key instead of adding another.
      SqliteUtility.getInstance().insertOrReplace(new Extra(), rows);
    }
  }


  public void addDownload(HuanCun huanCun) {
    if (huanCun != null) {
      HuanCun[] rows = {huanCun};
      SqliteUtility.getInstance().insertOrReplace(new Extra(), rows);
    }
  }

  /**
   * Same lookup pattern as getVideoProgress, matched on course_id instead of url.
   */
  public HuanCun getDownload(String course_id) {
    StringBuffer sb = new StringBuffer();
    sb.append(" ").append("course_id").append(" == ? ");
    List _arguments = new ArrayList<String>();
    _arguments.add(course_id);
    List<HuanCun> huanCuns = null;
    try {
      huanCuns = SqliteUtility.getInstance().select(HuanCun.class, sb.toString(), (String[]) _arguments.toArray(new String[]{}));
    } catch (Exception e) {
    }
    if (huanCuns != null && huanCuns.size() > 0) {
      return huanCuns.get(0);
    }
    return null;
  }

  /**
   * Starts with an empty list, so a query that throws returns an empty list rather than null. The
   * cast requires select to return an ArrayList.
   */
  public ArrayList<HuanCun> getDownloads() {
    List<HuanCun> huanCuns = new ArrayList<HuanCun>();
    try {
      huanCuns = SqliteUtility.getInstance().select(new Extra(), HuanCun.class);
    } catch (Exception e) {
    }
    return (ArrayList<HuanCun>) huanCuns;
  }

  public void deleteDownloadAll() {
    SqliteUtility.getInstance().deleteAll(new Extra(), HuanCun.class);
  }

  public void deleteDownload(String course_id) {
    // course_id is passed as the row id for deleteById.
    SqliteUtility.getInstance().deleteById(new Extra(), HuanCun.class, course_id);
  }

  public void addSearchHistory(SearchHistory searchHistory) {
    if (searchHistory != null) {
      SearchHistory[] rows = {searchHistory};
      SqliteUtility.getInstance().insertOrReplace(new Extra(), rows);
    }
  }

  /**
   * Same fallback as getDownloads: empty list on query failure, and an ArrayList cast on success.
   */
  public ArrayList<SearchHistory> getSearchHistory() {
    List<SearchHistory> searchHistories = new ArrayList<SearchHistory>();
    try {
      searchHistories = SqliteUtility.getInstance().select(new Extra(), SearchHistory.class);
    } catch (Exception e) {
    }
    return (ArrayList<SearchHistory>) searchHistories;
  }

  public void deleteSearchHistoryAll() {
    SqliteUtility.getInstance().deleteAll(new Extra(), SearchHistory.class);
  }

  public void deleteSearchHistory(String key) {
    // key is passed as the row id for deleteById.
    SqliteUtility.getInstance().deleteById(new Extra(), SearchHistory.class, key);
  }
}
