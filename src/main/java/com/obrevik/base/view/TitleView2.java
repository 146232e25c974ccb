/*
 * The bar follows three inputs: full screen enter and exit through onPlayerStateChanged, the
 * controls' show and hide through onVisibilityChanged, and locking through onLockStateChanged.
 * Each of them reads the ControlWrapper that attach stores, and each checks it for null.
 * onPlayStateChanged hides the bar whenever nothing is playing. The back arrow asks for portrait
 * first and then leaves full screen.
 */
package com.obrevik.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevik.base.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The player's title bar: a back arrow and the lesson title. It is shown only in full screen,
 * together with the other controls, and hidden while the screen is locked; the back arrow leaves
 * full screen.
 */
public class TitleView2 extends FrameLayout implements IControlComponent {
    /**
     * Null until attach(); every use checks it first.
     */
    private ControlWrapper mControlWrapper;
    private final TextView mTitle;

    public TitleView2(@NonNull Context context) {
        super(context);
        // Hidden at first; only full screen can show it.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_title2, this, true);
        mTitle = findViewById(R.id.tv_title2);
        findViewById(R.id.iv_title2_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does nothing outside full screen.
                if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity != null) {
                        // Portrait is requested before stopFullScreen; without an Activity only
                        // stopFullScreen runs.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    mControlWrapper.stopFullScreen();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Follows the controls' show / hide, in full screen only.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, @Nullable Animation anim) {
        // Show and hide are ignored outside full screen, so the bar never appears in normal mode.
        if (mControlWrapper == null || !mControlWrapper.isFullScreen()) {
            return;
        }
        // Acts only on a real change, so the animation does not start again on a repeated call.
        if (isVisible && getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (anim != null) {
                startAnimation(anim);
            }
        } else if (!isVisible && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    /**
     * Hidden whenever no video is in playback (idle, preparing, prepared, error, completed,
     * aborted start).
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Entering full screen shows the bar when the controls are up; leaving it hides the bar. The
     * title scrolls (marquee) only in full screen.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            // A locked screen keeps the bar hidden even when the controls are showing.
            if (mControlWrapper != null && mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(VISIBLE);
            }
            // Selection is what lets a marquee TextView scroll.
            mTitle.setSelected(true);
        } else {
            setVisibility(GONE);
            mTitle.setSelected(false);
        }
    }

    /**
     * The bar shows no progress.
     */
    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking in full screen shows the bar right away, without checking isShowing.
        if (isLocked) {
            setVisibility(GONE);
        } else if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            setVisibility(VISIBLE);
        }
    }
}
