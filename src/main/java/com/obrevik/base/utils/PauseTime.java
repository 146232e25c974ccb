/*
 * One main-looper Handler posts a tick again every second while isStart holds. Each tick adds one
 * to played when isPlaying is set, and reaching 600 resets played and posts the event. setPlaying
 * only gates the counting, so the chain keeps running while playback is paused.
 */
package com.obrevik.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Face-check clock of the video screen: from start() until setStart(false) it counts the seconds
 * during which playing is set, and each time ten minutes of playing time have added up it posts
 * VIDEO_PAUSE (the subscriber pauses the video for a face check) and counts again from zero.
 * Seconds while setPlaying(false) holds are not counted. Runs on the main looper.
 */
public class PauseTime {
    private static final long SECOND = 1000L;
    /** Playing seconds between two VIDEO_PAUSE posts. */
    private static final int PLAYED_SECONDS = 10 * 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStart;
    /**
     * True until told otherwise: the video screen creates this clock 1500 ms after it opens and
     * only passes on later state changes, where every state but paused counts as playing.
     */
    private boolean isPlaying = true;
    /**
     * Playing seconds since the last post, between 0 and 599 from one tick to the next.
     */
    private int played;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                return;
            }
            if (isPlaying) {
                played++;
                // For example, played at 599 becomes 600 on the next tick, is reset to 0 and the
                // event is posted, so posts come after 600, 1200 and so on seconds of playing
                // time.
                if (played >= PLAYED_SECONDS) {
                    played = 0;
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.VIDEO_PAUSE));
                }
            }
            handler.postDelayed(this, SECOND);
        }
    };

    public void start() {
        // A second start would add a second chain and count two seconds for each real second.
        if (isStart) {
            return;
        }
        isStart = true;
        handler.postDelayed(tick, SECOND);
    }

    /**
     * false stops the clock (the count is kept but no longer grows); true is the same as start().
     */
    public void setStart(boolean start) {
        if (start) {
            start();
        } else {
            isStart = false;
            handler.removeCallbacks(tick);
        }
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
