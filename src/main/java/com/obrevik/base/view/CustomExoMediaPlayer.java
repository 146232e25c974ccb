/*
 * Extends ExoMediaPlayer with a setter that places a caller-built ExoPlayer MediaSource into the
 * inherited mMediaSource field.
 */
package com.obrevik.base.view;

import android.content.Context;

import com.obrevik.base.video.ExoMediaPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public class CustomExoMediaPlayer extends ExoMediaPlayer {

    public CustomExoMediaPlayer(Context context) {
        super(context);
    }

    public void setDataSource(MediaSource mediaSource) {
        this.mMediaSource = mediaSource;
    }
}
