/*
 * Passes its arguments unchanged to Umeng's UMConfigure.preInit and UMConfigure.init, so any
 * ordering or argument rules are UMConfigure's own.
 */
package com.easy.e;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计的预初始化和初始化
 */
public final class UmengInitHelper {

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }
}
