/*
 * The player drives this component through IControlComponent: attach hands over the
 * ControlWrapper, the play and player state callbacks show or hide the bar and set the button
 * states, and setProgress repaints the times and both bars on each progress tick. Dragging the
 * seek bar sets mIsDragging, which stops progress ticks until the thumb is released and the player
 * seeks. The thin bottom line mirrors the seek bar and is shown whenever the full bar is hidden.
 */
package com.obrevik.base.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Bottom bar of the course player: play/pause, current and total time, seek bar, note and speed
 * buttons, full screen. The note button posts VIDEO_EDIT and the speed button posts VIDEO_SPEED with
 * the current speed as a Float; the screen answers both. Seeking by the bar can be switched off,
 * and the speed button is hidden until setBeisuVisibile is called.
 */
public class VodControlView3 extends FrameLayout implements IControlComponent, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach(). The play state callbacks, setProgress, clicks and seeking all use it, so
     * attach must come before any of them.
     */
    protected ControlWrapper mControlWrapper;

    private TextView mTotalTime, mCurrTime;
    private ImageView mFullScreen;
    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private ProgressBar mBottomProgress;
    private ImageView mPlayButton;
    private TextView mEdit;
    private TextView mSpeed;

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. setProgress skips its updates
     * meanwhile, so ticks do not pull the thumb back under the finger.
     */
    private boolean mIsDragging;
    /**
     * While false the bar shows progress but cannot be dragged.
     */
    private boolean mSeekBarEnable = true;

    public VodControlView3(Context context) {
        super(context);
        // Stays hidden until STATE_PLAYING makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vod_control_view3, this, true);
        mBottomContainer = findViewById(R.id.vod3_bottom_container);
        mPlayButton = findViewById(R.id.vod3_play);
        mCurrTime = findViewById(R.id.vod3_curr_time);
        mVideoProgress = findViewById(R.id.vod3_seek_bar);
        mTotalTime = findViewById(R.id.vod3_total_time);
        mEdit = findViewById(R.id.vod3_edit);
        mSpeed = findViewById(R.id.vod3_speed);
        mFullScreen = findViewById(R.id.vod3_fullscreen);
        mBottomProgress = findViewById(R.id.vod3_bottom_progress);

        mPlayButton.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
    }

    public void setSeekBarEnable(boolean enable) {
        mSeekBarEnable = enable;
        // Takes effect at once, and setProgress re-applies mSeekBarEnable on every tick with a
        // known duration.
        mVideoProgress.setEnabled(enable);
    }

    public void setBeisuVisibile() {
        mSpeed.setVisibility(VISIBLE);
    }

    public void setBeisuGone() {
        mSpeed.setVisibility(GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The thin bottom progress line stands in for the bar while the bar is hidden.
        if (isVisible) {
            mBottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            mBottomProgress.setVisibility(GONE);
        } else {
            mBottomContainer.setVisibility(GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            // When the bar hides, the thin line fades in over 300 ms.
            mBottomProgress.setVisibility(VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            mBottomProgress.startAnimation(animation);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                // Both bars go back to 0, so the next video does not start out showing the old
                // progress.
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
                setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mPlayButton.setSelected(true);
                // Shows either the full bar or the thin line, depending on whether the controls
                // are up, matching onVisibilityChanged.
                if (mControlWrapper.isShowing()) {
                    mBottomProgress.setVisibility(GONE);
                    mBottomContainer.setVisibility(VISIBLE);
                } else {
                    mBottomContainer.setVisibility(GONE);
                    mBottomProgress.setVisibility(VISIBLE);
                }
                setVisibility(VISIBLE);
                // Starts the progress ticks that call setProgress.
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_BUFFERING:
                // While buffering, the button follows the real playing state and ticks stop until
                // STATE_BUFFERED starts them again.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.stopProgress();
                break;
            case VideoView.STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mControlWrapper.startProgress();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                mFullScreen.setSelected(false);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                mFullScreen.setSelected(true);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }
        // With no known duration (0 or less) the bar cannot be dragged, and both bars keep their
        // last position.
        if (duration > 0) {
            mVideoProgress.setEnabled(mSeekBarEnable);
            // Computed in double, so position times max cannot overflow an int. For example, if
            // max is 1000, position 30000 of duration 120000 gives 0.25 * 1000 = 250.
            int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
            mVideoProgress.setProgress(pos);
            mBottomProgress.setProgress(pos);
        } else {
            mVideoProgress.setEnabled(false);
        }
        int percent = mControlWrapper.getBufferedPercentage();
        // From 95% on, the bars show as fully buffered. Below that, percent * 10 is in proportion
        // only when the max is 1000; for example, 40% gives 400.
        if (percent >= 95) {
            mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
        } else {
            mVideoProgress.setSecondaryProgress(percent * 10);
            mBottomProgress.setSecondaryProgress(percent * 10);
        }
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // A lock hides the bar and shows the thin line, and an unlock does the reverse, both
        // without animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vod3_fullscreen) {
            // Full screen is toggled on the Activity found from this view's context.
            Activity activity = PlayerUtils.scanForActivity(getContext());
            mControlWrapper.toggleFullScreen(activity);
        } else if (id == R.id.vod3_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.vod3_edit) {
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.VIDEO_EDIT));
        } else if (id == R.id.vod3_speed) {
            // The speed is sent boxed as a Float in the event, for the screen to read.
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.VIDEO_SPEED, Float.valueOf(mControlWrapper.getSpeed())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stops both the ticks and the auto-hide, so the controls stay up while dragging.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mControlWrapper.getDuration();
        // Uses long arithmetic, since duration times progress can pass the int range. For example,
        // duration 120000, progress 250 and max 1000 give 30000 ms.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        // The flag is cleared only after the seek, so the next tick shows the new position.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code (setProgress) also lands here, and it is ignored.
        if (!fromUser) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        // Only the time text changes while dragging; the actual seek waits for the release.
        mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }
}
