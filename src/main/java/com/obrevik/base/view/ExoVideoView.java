/*
 * The constructors install a factory, so every player this view creates is a CustomExoMediaPlayer.
 * Later, prepareDataSource hands that player either the stored MediaSource or, through the
 * superclass, the url. setMediaSource and setUrl each clear the other's source, so only the most
 * recent one is played.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * VideoView that always plays through the Exo player (CustomExoMediaPlayer) and can play a
 * prepared MediaSource, such as the clipped source of a trial, besides a url.
 */
public class ExoVideoView extends VideoView {
    /** Set by setMediaSource, cleared by setUrl; when set it is played instead of the url. */
    private MediaSource mMediaSource;

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // VideoView calls this factory whenever it builds a player, which is what makes the cast
        // in prepareDataSource hold.
        setPlayerFactory(new PlayerFactory<CustomExoMediaPlayer>() {
            @Override
            public CustomExoMediaPlayer createPlayer(Context context) {
                return new CustomExoMediaPlayer(context);
            }
        });
    }

    /**
     * Plays this source at the next start(). The url is dropped, so no saved progress is looked up
     * or kept for it (the progress manager is asked with a null url).
     */
    public void setMediaSource(MediaSource mediaSource) {
        mMediaSource = mediaSource;
        // The url, headers and asset are cleared, so the superclass has nothing else it could pick
        // over the source.
        mUrl = null;
        mHeaders = null;
        mAssetFileDescriptor = null;
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        // Switching back to a url drops any earlier source, which would otherwise take precedence.
        mMediaSource = null;
        super.setUrl(url, headers);
    }

    @Override
    protected boolean prepareDataSource() {
        if (mMediaSource != null) {
            ((CustomExoMediaPlayer) mMediaPlayer).setDataSource(mMediaSource);
            return true;
        }
        // Without a source, the url or asset is handled the usual VideoView way.
        return super.prepareDataSource();
    }
}
