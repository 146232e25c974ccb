/*
 * Reads and writes strings in a private preferences file through the application context, so no
 * activity is held by the call.
 */
package com.obrevik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings in one SharedPreferences file. get returns null for a key never
 * saved.
 */
public class XtomSharedPreferencesUtil {

    private static final String NAME = "xtom";

    public static String get(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void save(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
