// A small stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Answers a sign-in request. action says what was asked: ACTION_GET_PROFILE for getPlatformInfo,
 * ACTION_DELETE for deleteOauth.
 */
public interface UMAuthListener {
    /**
     * Umeng also has ACTION_AUTHORIZE, which this stub lacks.
     */
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
