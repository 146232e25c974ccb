/*
 * Passes the player's save and lookup calls straight to the BaseApplication instance, which holds
 * the rows. An empty or null url is never stored and always reads back as 0.
 */
package com.obrevik.base.video;

import android.text.TextUtils;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.model.VideoProgress;

import xyz.doikki.videoplayer.player.ProgressManager;

/**
 * Keeps each video's play position, in milliseconds, as a VideoProgress row keyed by the url, so
 * playback resumes where it stopped, also after the app restarts.
 */
public class ProgressManagerImpl2 extends ProgressManager {

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every save builds a fresh VideoProgress for the url; setVideoProgress decides how an
        // older row for the same url is replaced.
        BaseApplication.getInstance().setVideoProgress(new VideoProgress(url, progress));
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        VideoProgress videoProgress = BaseApplication.getInstance().getVideoProgress(url);
        // A url that was never saved gives 0, which the player reads as no stored position.
        if (videoProgress == null) {
            return 0;
        }
        return videoProgress.getProgress();
    }
}
