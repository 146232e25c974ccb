// A small stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

/**
 * The platforms' app keys and file providers. Nothing is sent to the platforms here, so the
 * stand-in keeps none of them.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }

    public static void setAlipay(String appId) {
    }
}
