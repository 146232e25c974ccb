/*
 * A tick on a main-looper Handler posts itself again every minute while isStart holds, and posts
 * the event only when isPlaying is set. Pausing does not shift the rhythm: ticks stay at 60 s
 * steps from start. So 50 s of play, a pause across the 60 s tick, then more play reports nothing
 * for that minute.
 */
package com.obrevik.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Study-time clock: from start() until setStart(false) it posts STUDY_TIME once a minute, and each
 * post is one minute of study that the subscriber reports to the server. A tick that falls while
 * setPlaying(false) holds posts nothing. Runs on the main looper, so subscribers get the event on
 * the main thread.
 */
public class StydyTime {
    private static final long INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStart;
    /**
     * True until told otherwise: Tiku2Activity never calls setPlaying, and VideoActivity only
     * reports state changes that happen after this clock exists.
     */
    private boolean isPlaying = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A stopped clock returns without posting again, which ends the chain.
            if (!isStart) {
                return;
            }
            if (isPlaying) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.STUDY_TIME));
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * The first post comes one interval after start; a second start while running does nothing.
     */
    public void start() {
        if (isStart) {
            return;
        }
        isStart = true;
        handler.postDelayed(tick, INTERVAL);
    }

    /**
     * false stops the clock for good (the callers drop it afterwards); true is the same as start().
     */
    public void setStart(boolean start) {
        if (start) {
            start();
        } else {
            isStart = false;
            // Dropping the pending tick means time since the last post is never reported; stopping
            // 59 s after a post posts nothing for those 59 s.
            handler.removeCallbacks(tick);
        }
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
