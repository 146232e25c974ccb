/*
 * Base activity for video screens, generic over the VideoView subtype that subclasses keep in
 * mVideoView. Its layout, bar, content and title hooks return neutral defaults: 0, null, or the
 * app name. enableBack returns true unless a subclass overrides it. onCreate points mContext at
 * the activity once the superclass has finished creating it.
 */
package com.obrevik.base;

import android.os.Bundle;
import android.view.View;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class VideoBaseActivity<T extends VideoView> extends BaseActivity {
    protected T mVideoView;

    /**
     * Returns the video library's process-wide VideoViewManager singleton, so every subclass
     * shares one manager.
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {

    }

    protected View getContentView() {
        return null;
    }

    /*
    是否启用返回键，默认启用
     */
    protected boolean enableBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so mContext refers to this activity from then on.
        this.mContext = this;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getTitleResId() {
        return R.string.app_name;
    }
}
