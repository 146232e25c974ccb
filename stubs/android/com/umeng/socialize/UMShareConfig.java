// A small stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

/**
 * Sign-in options. The stand-in always answers with the kept identity, so whether to authorize
 * before reading the profile changes nothing here.
 */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
