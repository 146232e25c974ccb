/*
 * Keeps one shared set of builder settings. init must run first, because it stores the Application
 * and follows the resumed activity through lifecycle callbacks; update throws without it. update
 * copies the url, config and listeners when it is called, so later builder calls do not change a
 * dialog already on screen. On confirm, and after a second prompt when Wi-Fi is required but
 * absent, download writes into a ".part" file and then renames it to the url's last path segment,
 * or to "update.apk" when there is none. Listener callbacks and the clearing of the downloading
 * flag happen on the main thread, while the copy and the optional signature MD5 comparison run on
 * OkHttp's callback thread.
 */
package update;

// A small replacement for the app-update library's update.UpdateAppUtils, which is not served here.
// update() asks in an AlertDialog over the activity on screen; on confirm it downloads the apk
// url with OkHttp into the app's cache folder (cache/update/), reporting progress to the
// UpdateDownloadListener and, when UpdateConfig gives an icon, in a notification.

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpdateAppUtils {
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 0x5550;
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private static Application sApplication;
    private static Activity sResumed;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String apkUrl;
    private CharSequence title;
    private CharSequence content;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5Listener;
    private UpdateDownloadListener downloadListener;
    private boolean downloading;

    private UpdateAppUtils() {
    }

    /** Keeps the application and follows which activity is on screen, for the dialog. */
    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sResumed == activity) {
                    sResumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5Listener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    /**
     * Shows the update dialog over the activity on screen. Does nothing while a download runs or
     * when no activity is on screen.
     */
    public void update() {
        if (sApplication == null) {
            throw new IllegalStateException("UpdateAppUtils.init(Application) has not been called");
        }
        final Activity activity = sResumed;
        if (downloading || activity == null || activity.isFinishing()) {
            return;
        }
        final String url = apkUrl;
        final UpdateConfig config = updateConfig;
        final Md5CheckResultListener md5 = md5Listener;
        final UpdateDownloadListener listener = downloadListener;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("暂不更新", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (config.isCheckWifi() && !onWifi()) {
                        new AlertDialog.Builder(activity)
                                .setMessage("当前不是WiFi网络，继续下载将使用移动数据，是否继续？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("继续下载",
                                        (d, w) -> download(url, config, md5, listener))
                                .show();
                    } else {
                        download(url, config, md5, listener);
                    }
                })
                .show();
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) sApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void download(String url, final UpdateConfig config, final Md5CheckResultListener md5,
                          final UpdateDownloadListener listener) {
        if (downloading) {
            return;
        }
        downloading = true;
        File dir = new File(sApplication.getCacheDir(), "update");
        String name = Uri.parse(url).getLastPathSegment();
        final File apk = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        final File part = new File(dir, apk.getName() + ".part");
        if (listener != null) {
            listener.onStart();
        }
        notifyProgress(config, 0, "正在下载");
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(config, listener, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(config, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    save(body, part, config, listener);
                    if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                        throw new IOException("cannot move the download to " + apk);
                    }
                } catch (IOException e) {
                    part.delete();
                    failed(config, listener, e);
                    return;
                }
                final Boolean sameSign = config.isNeedCheckMd5() ? sameSignature(apk) : null;
                main.post(() -> {
                    downloading = false;
                    notifyDone(config, "下载完成");
                    if (listener != null) {
                        listener.onFinish();
                    }
                    if (sameSign != null && md5 != null) {
                        md5.onResult(sameSign);
                    }
                });
            }
        });
    }

    /** Copies the body into file; progress is reported each time the whole percent changes. */
    private void save(ResponseBody body, File file, UpdateConfig config,
                      final UpdateDownloadListener listener) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int last = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    final int progress = (int) (done * 100 / total);
                    if (progress != last) {
                        last = progress;
                        main.post(() -> {
                            notifyProgress(config, progress, "正在下载");
                            if (listener != null) {
                                listener.onDownload(progress);
                            }
                        });
                    }
                }
            }
        }
        if (total <= 0) {
            main.post(() -> {
                if (listener != null) {
                    listener.onDownload(100);
                }
            });
        }
    }

    private void failed(final UpdateConfig config, final UpdateDownloadListener listener,
                        final Throwable t) {
        main.post(() -> {
            downloading = false;
            notifyDone(config, "下载失败");
            if (listener != null) {
                listener.onError(t);
            }
        });
    }

    /** Whether the apk's signing certificate has the same MD5 as the installed app's. */
    private static boolean sameSignature(File apk) {
        PackageManager pm = sApplication.getPackageManager();
        PackageInfo downloaded = pm.getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES);
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(sApplication.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        byte[] a = signatureMd5(downloaded == null ? null : downloaded.signatures);
        byte[] b = signatureMd5(installed.signatures);
        return a != null && Arrays.equals(a, b);
    }

    private static byte[] signatureMd5(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private void notifyProgress(UpdateConfig config, int progress, String text) {
        NotificationCompat.Builder builder = notification(config, text);
        if (builder != null) {
            builder.setOngoing(true).setProgress(100, progress, false);
            show(builder);
        }
    }

    private void notifyDone(UpdateConfig config, String text) {
        NotificationCompat.Builder builder = notification(config, text);
        if (builder != null) {
            builder.setAutoCancel(true);
            show(builder);
        }
    }

    private NotificationCompat.Builder notification(UpdateConfig config, String text) {
        if (config.getNotifyImgRes() == 0) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = sApplication.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(sApplication, CHANNEL_ID)
                .setSmallIcon(config.getNotifyImgRes())
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true);
    }

    private static void show(NotificationCompat.Builder builder) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(sApplication);
        if (manager.areNotificationsEnabled()) {
            try {
                manager.notify(NOTIFY_ID, builder.build());
            } catch (SecurityException e) {
                // Posting notifications is not granted; the listener still reports progress.
            }
        }
    }
}
