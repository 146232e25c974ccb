/*
 * One clock for the whole app: every caller shares lastClickTime, so a tap on any view counts
 * against taps on every other.
 */
package com.obrevik.base.utils;

import android.os.SystemClock;

/**
 * Tells a repeat tap from a new one: a tap within 500 ms of the last accepted tap is a fast
 * double click and is to be ignored.
 */
public class CheckDoubleClick {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    // Starts one interval back so the very first tap is always accepted.
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A tap 300 ms after the last accepted one returns true and leaves lastClickTime
        // unchanged, so the window is always measured from the last accepted tap.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
