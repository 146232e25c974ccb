/*
 * A tick is posted again every ten seconds on a main-looper Handler while isStart holds, and it
 * posts the event only when isConnect is set. The chain keeps running while the list is away, so
 * the first post after setConnect(true) can come up to ten seconds later.
 */
package com.obrevik.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Poll clock of the notice list: from start() until setStart(false) it posts REFRESH_NOTICE every
 * ten seconds while setConnect(true) holds (the list is on screen), and the list then reloads its
 * first page. Nothing else posts REFRESH_NOTICE. Runs on the main looper.
 */
public class RefreshNotice {
    private static final long INTERVAL = 10 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStart;
    /** Off until the list is resumed. */
    private boolean isConnect;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                return;
            }
            if (isConnect) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_NOTICE));
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public void start() {
        // The guard keeps a repeated start from launching a second chain with its own ten-second
        // rhythm.
        if (isStart) {
            return;
        }
        isStart = true;
        handler.postDelayed(tick, INTERVAL);
    }

    /**
     * false stops the clock; true is the same as start().
     */
    public void setStart(boolean start) {
        if (start) {
            start();
        } else {
            isStart = false;
            // removeCallbacks drops the pending tick, so a later start waits a full ten seconds
            // before its first tick.
            handler.removeCallbacks(tick);
        }
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
