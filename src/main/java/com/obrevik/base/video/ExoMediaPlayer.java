/*
 * A subclass that only passes context on, giving this package its own Exo player type to extend.
 */
package com.obrevik.base.video;

import android.content.Context;

/**
 * The app's Exo player. Everything is done by the served player-exo player; subclasses reach its
 * protected state, such as mMediaSource.
 */
public class ExoMediaPlayer extends xyz.doikki.videoplayer.exo.ExoMediaPlayer {

    public ExoMediaPlayer(Context context) {
        super(context);
    }
}
