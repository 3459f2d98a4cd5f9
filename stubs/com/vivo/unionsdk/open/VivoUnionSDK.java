// Stand-in for the vivo union SDK (sign-in service): keeps the app id, logs each call under the
// tag "VivoUnionSDK", signs nobody in, and asks for exit in a plain dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    private static String appId;

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo info) {
        appId = id;
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug + " passPrivacy=" + info.passPrivacy);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed appId=" + appId);
    }

    /** There is no account service here, so nobody is signed in and no callback comes. */
    public static void login(Activity activity) {
        Log.i(TAG, "login appId=" + appId + ": no account signed in");
    }

    /** "退出" calls onExitConfirm; "取消" or the back key calls onExitCancel. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.i(TAG, "exit appId=" + appId + ": asking to confirm");
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "exit confirmed");
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.i(TAG, "exit cancelled");
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
