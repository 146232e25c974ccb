/*
 * A self-posting Runnable on one main-looper Handler. start posts it, and each run posts itself
 * again a second later while isStart holds; setStart(false) clears the flag and removes the
 * pending run. setPlaying only decides whether a tick posts, so the chain keeps ticking while it
 * is off.
 */
package com.obrevik.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Away-time clock of the exam screen: from start() until setStart(false) it posts LOST_FOCUS once
 * a second while setPlaying(true) holds, that is while the screen is paused (left). The subscriber
 * counts the posts as seconds spent away. Runs on the main looper.
 */
public class LostFocsTime {
    private static final long SECOND = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStart;
    /** Off until the screen is left. */
    private boolean isPlaying;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A stopped clock returns without posting again, which ends the chain.
            if (!isStart) {
                return;
            }
            if (isPlaying) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOST_FOCUS));
            }
            handler.postDelayed(this, SECOND);
        }
    };

    public void start() {
        // The guard keeps a second start from launching a second chain, which would double the
        // post rate.
        if (isStart) {
            return;
        }
        isStart = true;
        handler.postDelayed(tick, SECOND);
    }

    /**
     * false stops the clock; true is the same as start().
     */
    public void setStart(boolean start) {
        if (start) {
            start();
        } else {
            isStart = false;
            // Removing the pending tick ends the chain at once.
            handler.removeCallbacks(tick);
        }
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
