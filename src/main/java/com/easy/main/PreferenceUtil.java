/*
 * Reads and writes booleans in the app-private SharedPreferences file easy_sdk; putBoolean uses
 * apply, so reads see the value at once while the disk write happens later.
 */
package com.easy.main;

import android.content.Context;

/**
 * SDK 的本地存储
 */
public final class PreferenceUtil {
    private static final String NAME = "easy_sdk";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
