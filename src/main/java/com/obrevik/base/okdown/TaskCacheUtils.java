/*
 * A SharedPreferences file whose keys are video urls and whose values are the Gson JSON of their
 * HuanCun entries. saveTaskCache adds rows, and DownloadManager reads the keys and removes rows
 * for videos that are no longer listed.
 */
package com.obrevik.base.okdown;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.model.HuanCun;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, across restarts, every video whose download was started (one row per url). The
 * DownloadManager uses it to find the partial files of videos that have left the cache list.
 */
public class TaskCacheUtils {
    private static final String PREFS = "okdown_task_cache";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves the video row under its url; a later row for the same url replaces it.
     */
    public static void saveTaskCache(HuanCun huanCun) {
        // Without a url there is no key to save under, so the entry is skipped.
        if (huanCun == null || huanCun.getUrl() == null) {
            return;
        }
        // apply writes to disk in the background: reads in this process see the row at once, but a
        // crash right after can lose it.
        prefs().edit().putString(huanCun.getUrl(), new Gson().toJson(huanCun)).apply();
    }

    static Set<String> getTaskCacheUrls() {
        // Returns a copy of the keys, so callers may remove rows while iterating it, as
        // refreshCache does.
        return new HashSet<>(prefs().getAll().keySet());
    }

    static void removeTaskCache(String url) {
        prefs().edit().remove(url).apply();
    }
}
