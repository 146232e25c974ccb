// A small stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in through a platform without the platform: each platform has one identity (uid, openid,
 * name, iconurl), made the first time it is asked for and kept in SharedPreferences, so the same
 * platform answers with the same identity until deleteOauth forgets it. Answers arrive on the
 * main thread after the call returns, as they would when the platform's app hands back.
 */
public class UMShareAPI {
    private static final String PREFS = "umeng_socialize_standin";
    private static final String[] KEYS = {"uid", "openid", "name", "iconurl"};
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One instance serves every screen; identities are read through the context each call gets.
     */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The identity getPlatformInfo answers with for platform, made now if there is none yet. A test
     * may read it here.
     */
    public static Map<String, String> getIdentity(Context context, SHARE_MEDIA platform) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(key(platform, "uid"), null) == null) {
            String uid = UUID.randomUUID().toString().replace("-", "");
            Map<String, String> made = new HashMap<>();
            made.put("uid", uid);
            made.put("openid", UUID.randomUUID().toString().replace("-", ""));
            made.put("name", platform.toSnsPlatform().mShowWord + "用户" + uid.substring(0, 6));
            made.put("iconurl", "");
            setIdentity(context, platform, made);
        }
        Map<String, String> identity = new HashMap<>();
        for (String k : KEYS) {
            identity.put(k, prefs.getString(key(platform, k), ""));
        }
        return identity;
    }

    /**
     * Makes getPlatformInfo answer with identity (keys uid, openid, name, iconurl) for platform.
     * Only a test calls this directly.
     */
    public static void setIdentity(Context context, SHARE_MEDIA platform, Map<String, String> identity) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String k : KEYS) {
            String value = identity.get(k);
            editor.putString(key(platform, k), value == null ? "" : value);
        }
        editor.commit();
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> identity = getIdentity(activity, platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity);
            }
        });
    }

    /**
     * Forgets the platform's identity; the next getPlatformInfo makes a new one. listener may be
     * null.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences.Editor editor = prefs(activity).edit();
        for (String k : KEYS) {
            editor.remove(key(platform, k));
        }
        editor.commit();
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE,
                        Collections.<String, String>emptyMap());
            }
        });
    }

    /**
     * Nothing waits for an activity result here: answers come without leaving the app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * No sign-in is in flight across a restart here, so there is no state to keep.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Drops answers not yet delivered, so none reaches a screen that is going away.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivers a share answer the way sign-in answers are delivered.
     */
    void answer(Runnable answer) {
        mainHandler.post(answer);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(SHARE_MEDIA platform, String k) {
        return platform.name() + "." + k;
    }
}
