/*
 * Keeps a map from video url to its okdownload task, rebuilt by refreshCache from the
 * application's cached-course list when the manager is created and whenever refreshCache is called
 * again. Screens call addTask, then start and stop per url. All tasks report to one QueueListener,
 * which on a full download calls completed to rename the part file and post DOWNLOAD_SUCCESS on
 * EventBus. getFileStatus judges a video from the files on disk first and only then asks
 * okdownload. getStatus returns the word that TagUtil saved on the task. TaskCacheUtils supplies
 * every url ever saved, so refreshCache can delete partial files left behind.
 */
package com.obrevik.base.okdown;

import android.content.Context;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.model.HuanCun;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.StatusUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Video downloads on okdownload, one task per video url, all run with the one QueueListener.
 * A video is written to "name.part" in the cache folder and renamed to its url's last path
 * segment when complete, so a finished file is recognised by its name alone, also after a
 * restart (okdownload's own store is kept in memory only here).
 */
public class DownloadManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile DownloadManager instance;

    /**
     * Suffix of a file still being written. The finished file drops it, which is how getFileStatus
     * tells the two apart.
     */
    private static final String PART = ".part";

    /**
     * One task per url. addTask never replaces an entry, so a task keeps its okdownload identity
     * and its tags for as long as the url stays listed.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final QueueListener listener;

    private DownloadManager() {
        // okdownload normally gets its context from its content provider; give it the
        // application in case the provider has not run.
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = BaseApplication.getInstance().getApplicationContext();
        }
        listener = new QueueListener(this);
        // Runs in the constructor, so the first getInstance already has a task for every listed
        // video and has already deleted stale part files.
        refreshCache();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The folder the videos are downloaded to (app-specific storage, created when missing).
     */
    public static File getCacheFile() {
        Context context = BaseApplication.getInstance();
        // getExternalFilesDir returns null when shared storage is unavailable, and internal files
        // are used then. The folder can therefore differ between runs if storage comes and goes.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The finished file's name: the url's last path segment, as the cache screens name it.
     */
    private static String fileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Creates the task for url unless it already has one.
     */
    public void addTask(String url) {
        // Null is rejected here because fileName would throw on it inside createTask.
        if (url == null || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, createTask(url));
    }

    private DownloadTask createTask(String url) {
        // The .part name means an interrupted download never looks finished. Progress is reported
        // at most every 300 ms. setPassIfAlreadyCompleted(false) makes a start download again
        // rather than end at once when okdownload already counts the file as complete.
        return new DownloadTask.Builder(url, getCacheFile())
                .setFilename(fileName(url) + PART)
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    /**
     * Starts (or resumes) url's task; a url without a task, or one already running, is left as it
     * is.
     */
    public void start(String url) {
        DownloadTask task = tasks.get(url);
        // The running check keeps a second tap from enqueueing the same task again.
        if (task == null || StatusUtil.isSameTaskPendingOrRunning(task)) {
            return;
        }
        // enqueue returns at once; the events then arrive through the shared listener.
        task.enqueue(listener);
    }

    /**
     * Cancels url's task; the listener then saves its status as "PAUSE".
     */
    public void stop(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            // The task stays in the map and its part file stays on disk, so a later start can run
            // it again.
            task.cancel();
        }
    }

    /**
     * Null when url has no task; nothing is created here.
     */
    public DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /**
     * The status word last saved on url's task, or null when the url has no task or its task has
     * not reported yet.
     */
    public String getStatus(String url) {
        DownloadTask task = tasks.get(url);
        if (task == null) {
            return null;
        }
        return TagUtil.getStatus(task);
    }

    /**
     * COMPLETED when url's finished file is in the cache folder; otherwise okdownload's status of
     * the partial download (PENDING, RUNNING, IDLE when paused part-way, UNKNOWN when not begun
     * or not resumable).
     */
    public StatusUtil.Status getFileStatus(String url) {
        // Checked first, so a finished video reports COMPLETED even when its url has no task or
        // its task has been removed.
        if (new File(getCacheFile(), fileName(url)).exists()) {
            return StatusUtil.Status.COMPLETED;
        }
        DownloadTask task = tasks.get(url);
        // Without a task, okdownload is asked by url, folder and part-file name, which are the
        // same values createTask would use, so the answer describes the same file.
        StatusUtil.Status status = task != null ? StatusUtil.getStatus(task)
                : StatusUtil.getStatus(url, getCacheFile().getAbsolutePath(), fileName(url) + PART);
        // The part file is whole but not yet renamed: the end callback is still on its way.
        if (status == StatusUtil.Status.COMPLETED) {
            // Reporting RUNNING keeps a screen from treating a file that is not yet at its final
            // name as ready to play.
            return StatusUtil.Status.RUNNING;
        }
        return status;
    }

    /**
     * Screens register on this one shared instance through setOnDownloadListener, which holds one
     * screen at a time.
     */
    public QueueListener getListener() {
        return listener;
    }

    /**
     * Rebuilds the tasks from the videos still listed in BaseApplication's downloads. Videos no
     * longer listed lose their task, their task cache row and their partial file.
     */
    public void refreshCache() {
        // Collects every url of every video in every listed course; the set merges duplicates.
        Set<String> urls = new HashSet<>();
        for (HuanCun course : BaseApplication.getInstance().getDownloads()) {
            // datas is null for a course row read back with a NULL column, so such a course adds
            // no urls.
            if (course.getDatas() == null) {
                continue;
            }
            for (HuanCun video : course.getDatas()) {
                if (video.getUrl() != null) {
                    urls.add(video.getUrl());
                }
            }
        }
        // Loops over a copy of the keys, because removing from tasks while iterating its own key
        // set would throw ConcurrentModificationException.
        for (String url : new HashSet<>(tasks.keySet())) {
            if (!urls.contains(url)) {
                // cancel stops a running download. Its part file is deleted below only if
                // TaskCacheUtils lists the url.
                tasks.remove(url).cancel();
            }
        }
        for (String url : urls) {
            addTask(url);
        }
        // Only the part file is deleted here; a finished file for the same url stays in the
        // folder.
        for (String url : TaskCacheUtils.getTaskCacheUrls()) {
            if (!urls.contains(url)) {
                File part = new File(getCacheFile(), fileName(url) + PART);
                if (part.exists()) {
                    part.delete();
                }
                // The row is removed as well, so the url is not swept again on the next refresh.
                TaskCacheUtils.removeTaskCache(url);
            }
        }
    }

    /**
     * Called by the listener when a task has downloaded every byte: gives the file its final name
     * and tells the cache lists (DOWNLOAD_SUCCESS).
     */
    void completed(DownloadTask task) {
        // task.getFile() is the part file, because createTask named it with PART.
        File part = task.getFile();
        if (part != null && part.exists()) {
            File done = new File(getCacheFile(), fileName(task.getUrl()));
            // An earlier finished file is deleted first, since what File.renameTo does with an
            // existing target depends on the platform.
            if (done.exists()) {
                done.delete();
            }
            part.renameTo(done);
        }
        // Posted even when there was no part file to rename.
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.DOWNLOAD_SUCCESS));
    }
}
