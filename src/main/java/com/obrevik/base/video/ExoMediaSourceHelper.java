/*
 * Keeps one wrapper for the whole process around the player-exo helper and passes every
 * getMediaSource call straight through to it.
 */
package com.obrevik.base.video;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Builds Exo media sources for urls. It hands every call on to the served player-exo helper, which
 * is final and cannot be extended.
 */
public class ExoMediaSourceHelper {
    /**
     * volatile so the double-checked getInstance sees a fully built wrapper.
     */
    private static volatile ExoMediaSourceHelper sInstance;
    private final xyz.doikki.videoplayer.exo.ExoMediaSourceHelper mHelper;

    private ExoMediaSourceHelper(Context context) {
        mHelper = xyz.doikki.videoplayer.exo.ExoMediaSourceHelper.getInstance(context);
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExoMediaSourceHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExoMediaSourceHelper(context);
                }
            }
        }
        return sInstance;
    }

    public MediaSource getMediaSource(String uri) {
        // The url is passed on unchanged; what kind of source comes back depends on the wrapped
        // helper.
        return mHelper.getMediaSource(uri);
    }
}
