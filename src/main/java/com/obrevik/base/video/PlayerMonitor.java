/*
 * Receives callbacks from DKPlayer's controller and turns each into one log line. attach keeps the
 * ControlWrapper, which the state and progress callbacks then ask for duration and buffered
 * percentage. The name helpers map the controller's int constants to their names so the log reads
 * as text.
 */
package com.obrevik.base.video;

import android.view.View;
import android.view.animation.Animation;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * A control component without a view: it logs the player's state changes and progress through
 * DKPlayer's logger, which prints only while logging is enabled in VideoViewConfig.
 */
public class PlayerMonitor implements IControlComponent {
    /**
     * Null until attach; the two callbacks that use it check for that first.
     */
    private ControlWrapper mControlWrapper;

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // No view: the component only listens.
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Logged even though this component has no view to show or hide.
        L.d("onVisibilityChanged: " + isVisible);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        L.d("onPlayStateChanged: " + playStateName(playState));
        // The duration is logged once the player reports prepared, when it becomes known, e.g.
        // "duration: 95000 ms".
        if (playState == VideoView.STATE_PREPARED && mControlWrapper != null) {
            L.d("duration: " + mControlWrapper.getDuration() + " ms");
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        L.d("onPlayerStateChanged: " + playerStateName(playerState));
    }

    @Override
    public void setProgress(int duration, int position) {
        // For example, "setProgress: 3000/95000 buffered 40%"; before attach, the buffered part is
        // left off.
        L.d("setProgress: " + position + "/" + duration
                + (mControlWrapper != null ? " buffered " + mControlWrapper.getBufferedPercentage() + "%" : ""));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        L.d("onLockStateChanged: " + isLocked);
    }

    private static String playStateName(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
                return "STATE_ERROR";
            case VideoView.STATE_IDLE:
                return "STATE_IDLE";
            case VideoView.STATE_PREPARING:
                return "STATE_PREPARING";
            case VideoView.STATE_PREPARED:
                return "STATE_PREPARED";
            case VideoView.STATE_PLAYING:
                return "STATE_PLAYING";
            case VideoView.STATE_PAUSED:
                return "STATE_PAUSED";
            case VideoView.STATE_PLAYBACK_COMPLETED:
                return "STATE_PLAYBACK_COMPLETED";
            case VideoView.STATE_BUFFERING:
                return "STATE_BUFFERING";
            case VideoView.STATE_BUFFERED:
                return "STATE_BUFFERED";
            case VideoView.STATE_START_ABORT:
                return "STATE_START_ABORT";
            default:
                // A value with no named case still prints, e.g. 42 gives "STATE_42".
                return "STATE_" + playState;
        }
    }

    private static String playerStateName(int playerState) {
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                return "PLAYER_NORMAL";
            case VideoView.PLAYER_FULL_SCREEN:
                return "PLAYER_FULL_SCREEN";
            case VideoView.PLAYER_TINY_SCREEN:
                return "PLAYER_TINY_SCREEN";
            default:
                // The same fallback applies to screen modes, e.g. 42 gives "PLAYER_42".
                return "PLAYER_" + playerState;
        }
    }
}
