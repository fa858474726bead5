package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK 4.x entry point, which no registry here serves. Weibo sign-in and
 * sharing are a service that is not rebuilt, so install does nothing.
 */
public class WbSdk {
    public static void install(Context context, AuthInfo info) {
    }
}
