// A plain stand-in for Umeng's common SDK (com.umeng.umsdk:common), whose classes cannot run under
// Robolectric: the app's configuration calls are taken, and nothing is counted or sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    /**
     * Ignored in this stub; Umeng turns its own log output on or off with it.
     */
    public static void setLogEnabled(boolean enabled) {
    }
}
