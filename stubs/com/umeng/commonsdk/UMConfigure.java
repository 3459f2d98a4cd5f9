// Stand-in for Umeng's UMConfigure: sends nothing; init only records whether an app key was given.
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class UMConfigure {
    /** Set by init: true when it got a non-empty app key. */
    public static boolean isInit = false;

    public static void preInit(Context context, String appkey, String channel) {
        Log.i("UMConfigure", "preInit appkey=" + appkey + " channel=" + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = !TextUtils.isEmpty(appkey);
        Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " isInit=" + isInit);
    }
}
