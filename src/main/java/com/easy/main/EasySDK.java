/*
 * Sets up a game's ad and analytics layer in two stages, sharing all state through static fields.
 * onInit runs from Application onCreate: it loads the asset config, sets the game name, creates
 * the channel platform early for "mi", and registers lifecycle hooks that update
 * SplashAdMode.lastTime. showPrivacy is the entry from an activity: it stores privacy consent,
 * then creates the platform (directly or after a permission request) and calls initEasySDK.
 * initEasySDK starts Umeng and a remote init request whose callback sets isInit and picks
 * mBaseMode. Ad calls do nothing until isInit is set and mBaseMode is non-null, and onDestory
 * clears the mode, platform and listener.
 */
package com.easy.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.easy.e.NormalAdMode;
import com.easy.e.PrivacyDialogHelper;
import com.easy.e.SplashAdMode;
import com.easy.e.UmengInitHelper;
import com.easy.main.entity.GameEntity;
import com.easy.main.entity.InitEntity;
import com.easy.main.modes.BaseMode;
import com.easy.main.platform.BasePlatform;
import com.easy.sdk.comm.EasyComm;
import com.easy.sdk.comm.GameUtil;
import com.easy.sdk.comm.okhttp.EasyHttp;
import com.easy.sdk.comm.okhttp.OKHttpCenter;
import com.example.mylibrary.EnterCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * SDK Main
 */
public final class EasySDK {


    /**
     * Request code passed by requirePermission to EasyPermissions; onRequestPermissionsResult
     * ignores results carrying any other code.
     */
    public static final int PERMISSIONCODE = 1000;
    /**
     * Asset name handed to ConfigLoader.load in onInit; if loading fails, onInit throws.
     */
    public static final String ConfigAssetsFile = "easy.json";

    /**
     * Built by PlatformFactory.create in initPlatform. It is null before that and after onDestory,
     * so most callers check for null first.
     */
    public static BasePlatform mBasePlatform;//区分渠道实现
    /**
     * Chosen in the init request callback: NormalAdMode when the server's mode is 0 or the request
     * fails, SplashAdMode otherwise.
     */
    public static BaseMode mBaseMode;//展现形式

    /**
     * Key under which PreferenceUtil keeps the consent flag; getYesPrivacy reads it and
     * onAgreedPrivicy writes true.
     */
    public static volatile String YesPrivacyKey = "isYesPrivacy";

    public static volatile boolean isYesPrivacy = false;

    /**
     * Written only through setAdActionListener, which ignores null; onDestory clears it.
     */
    public static iAdActionListener adActionListeners;



    /* the application onCreate Call method */
    public static void onInit(Application application) {

        if (application == null) {
            throw new RuntimeException("the application can't be null...");
        }
        // The config must load before anything below, since the game name step and the channel
        // check read GameEntity values.
        boolean isSuccess = ConfigLoader.load(application.getApplicationContext(), ConfigAssetsFile);

        if (!isSuccess){
            throw new RuntimeException("load game config param happen unkown error...");
        }
        // 初始化游戏名
        GameEntity.gameName = String.valueOf(GameUtil.getAppLabel(application.getApplicationContext()));
        // 判断渠道 mi 提前初始化.
        if (GameEntity.currentChannel.equals("mi")){
            // For "mi" the platform exists from Application start. Other channels create it later,
            // after consent or permissions, in showPrivacy, requirePermission or
            // onRequestPermissionsResult.
            initPlatform(application);
        }
        // Only the resume and pause hooks do work. A second onInit call would register a second
        // set of callbacks.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Only acts in a splash mode (adMode not 0). When the main activity comes to the
                // foreground, SplashAdMode.lastTime becomes nTime; when it pauses, it becomes
                // bTime. Other activities leave it unchanged.
                if (InitEntity.adMode==0)return;
                // MainLocalName stays empty until initEasySDK runs, so no activity matches before
                // then.
                if (!TextUtils.isEmpty(MainLocalName)){
                    if (MainLocalName.equals(activity.getLocalClassName())){
                        SplashAdMode.lastTime = InitEntity.nTime;
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (InitEntity.adMode==0)return;
                if (!TextUtils.isEmpty(MainLocalName)){
                    if (MainLocalName.equals(activity.getLocalClassName())){
                        SplashAdMode.lastTime = InitEntity.bTime;
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * Auto page collection is switched on only when UMConfigure.isInit shows that
     * UmengInitHelper.init succeeded.
     */
    public static final void onInitUmeng(Context context){
        UmengInitHelper.init(context, GameEntity.umengKey, GameEntity.currentChannel, 1, "");
        if (UMConfigure.isInit) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    /**
     * Each call replaces mBasePlatform with a new instance and runs its onInit, which is why the
     * "mi" path in showPrivacy checks for null first. A null result from the factory throws.
     */
    public static final void initPlatform(Application application){
        EasySDK.mBasePlatform = PlatformFactory.create();
        if (mBasePlatform==null){
            throw new RuntimeException("please check the config param currentChannel value is Right?");
        }
        mBasePlatform.onInit(application);
    }

    /**
     * Local class name of the activity given to initEasySDK; the lifecycle hooks compare
     * activities against it.
     */
    public static String MainLocalName = "";

    /* SDK初始化在MainActivity onCreate中调用 */
    public static final void initEasySDK(Activity activity){
        if (activity==null){
            throw new RuntimeException("the application can't be null...");
        }
        MainLocalName = activity.getLocalClassName();
        // Forwards the login only when a platform exists, so calling this before initPlatform
        // skips the login without error.
        EasySDK.onLoginGame(activity);
        EasyComm.onInit(activity,GameEntity.gameName,GameEntity.currentChannel);
        showNoticeHealth(activity);
        // preInit is called before onInitUmeng, which does the full init and then checks
        // UMConfigure.isInit.
        UmengInitHelper.preInit(activity, GameEntity.umengKey, GameEntity.currentChannel);
        onInitUmeng(activity);
        // Both callbacks set isInit and call mBasePlatform.onCreatePlatfrom, so initPlatform must
        // have run before initEasySDK. Otherwise the callback fails on a null platform.
        EasyHttp.requestInit(activity, new OKHttpCenter.OKHttpCallbackListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isInit = true;
                // Fields missing from the response fall back to mode 0, adEnable 1, the current
                // nTime and bTime, isShowBannerAd 1, and bannerHeight "4.0". Example: {"mode":1}
                // selects SplashAdMode, and no banner is shown, because only the mode-0 branch
                // shows one.
                InitEntity.adMode = jsonObject.optInt("mode", 0);
                InitEntity.isEnableAd = jsonObject.optInt("adEnable", 1);
                InitEntity.nTime = jsonObject.optLong("nTime", InitEntity.nTime);
                InitEntity.bTime = jsonObject.optLong("bTime", InitEntity.bTime);
                InitEntity.isShowBannerAd = jsonObject.optInt("isShowBannerAd", 1);
                GameEntity.bannerHeight = jsonObject.optString("bannerHeight", "4.0");
                mBasePlatform.onCreatePlatfrom(activity);
                if (InitEntity.adMode==0){
                    mBaseMode = new NormalAdMode(activity,mBasePlatform);
                    // The banner call is posted to the UI thread.
                    if (InitEntity.isShowBannerAd == 1)activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBannerAd(activity);
                        }
                    });
                }else {
                    mBaseMode = new SplashAdMode(activity,mBasePlatform);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the InitEntity values stay as they were, and the SDK still becomes
                // usable in normal mode.
                isInit = true;
                mBasePlatform.onCreatePlatfrom(activity);
                mBaseMode = new NormalAdMode(activity,mBasePlatform);
                if (InitEntity.isShowBannerAd == 1)activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBannerAd(activity);
                    }
                });
            }
        });
    }

    /**
     * Returns false when no consent was ever saved.
     */
    public static boolean getYesPrivacy(Activity activity) {
        return PreferenceUtil.getBoolean(activity,YesPrivacyKey,false);
    }


    /**
     * Used by requirePermission for "mi" and by hasPermissionsEasySDK for "mi".
     */
    public static String[] MiPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * requirePermission uses this set for every channel except "mi"; hasPermissionsEasySDK uses it
     * for "oppo".
     */
    public static String[] OppoPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Picks the permission set for "mi" or "oppo" and asks EasyPermissions whether all of it is
     * granted.
     */
    public static final boolean hasPermissionsEasySDK(Activity activity){
        String[] permissions = null;
        if (GameEntity.currentChannel.equals("mi"))permissions = MiPermissions;
        else if (GameEntity.currentChannel.equals("oppo"))permissions = OppoPermissions;
        return EasyPermissions.hasPermissions(activity,permissions);
    }

    /**
     * Acts only on PERMISSIONCODE. For "mi", if any listed permission is still missing, the
     * settings dialog is shown and start stops. Otherwise the result goes to EasyPermissions, and
     * the platform from onInit is kept.
     */
    public static final void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults){
        System.out.println("EasySDK onRequestPermissionsResult 111: "+requestCode);
        if (requestCode == PERMISSIONCODE){
            if (GameEntity.currentChannel.equals("mi")){
                if (!EasyPermissions.hasPermissions(activity,permissions)){
                    showPermissionDialog(activity);
                    return;
                }
                EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,activity);
            }else {
                // Non-"mi" channels create the platform whether or not the permissions were
                // granted.
                EasySDK.initPlatform(activity.getApplication());
            }
            // Reached on every path that does not return, including the "mi" path where the
            // permissions are held.
            EasySDK.initEasySDK(activity);
        }
    }

    /**
     * Passing null keeps the previous listener.
     */
    public static void setAdActionListener(iAdActionListener adActionListener) {
        if (adActionListener!=null){
            adActionListeners = adActionListener;
        }
    }

    /**
     * Opens the system's app details screen for this package so the user can grant permissions by
     * hand.
     */
    public static void goToAppSetting(Activity activity) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);

        intent.setData(uri);

        activity.startActivityForResult(intent, 10086);
    }

    /**
     * There is no way to go on without the permissions. "Settings" opens the app details and
     * finishes the activity; "Cancel" ends the process.
     */
    public static void showPermissionDialog(Activity activity){
        new AlertDialog.Builder(activity)
                .setMessage("已禁用权限,请手动授予")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting(activity);
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).create().show();
    }

    /**
     * Starts HealthNoticeActivity with no extras; this runs on each initEasySDK call.
     */
    public static final void showNoticeHealth(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HealthNoticeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 开启应用 入口
     *
     * @param activity 开启应用调用隐私弹窗传递customActivity
     */
    public static final void showPrivacy(final Activity activity, final EnterCallback enterCallback) {


        // First start without stored consent. After the user accepts, consent is saved and the
        // caller's callback runs before the platform exists. "vivo" then starts with no permission
        // request, while other channels go through requirePermission, which may hand off to
        // onRequestPermissionsResult.
        if (!getYesPrivacy(activity)) {
            PrivacyDialogHelper.getInstance().show(activity, true, new EnterCallback() {
                @Override
                public void enter() {
                    EasySDK.onAgreedPrivicy(activity);
                    if (enterCallback != null) {
                        enterCallback.enter();
                    }
                    if (GameEntity.currentChannel.equals("vivo")) {
                        EasySDK.initPlatform(activity.getApplication());
                        EasySDK.initEasySDK(activity);
                        return;
                    }
                    EasySDK.requirePermission(activity);
                }
            });
        } else {
            // Consent was stored earlier; it is saved again and passed to the platform, if one
            // exists.
            EasySDK.onAgreedPrivicy(activity);
            // For "mi", the platform from onInit is reused, or made again if onDestory dropped it.
            // Missing permissions stop the start and show the settings dialog, and enterCallback
            // is not called.
            if (GameEntity.currentChannel.equals("mi")){
                if (!hasPermissionsEasySDK(activity)){
                    showPermissionDialog(activity);
                    return;
                }
                if (mBasePlatform == null) {
                    EasySDK.initPlatform(activity.getApplication());
                }
                EasySDK.initEasySDK(activity);
                if (enterCallback != null) {
                    enterCallback.enter();
                }
                return;
            }
            // Other channels create a fresh platform on each call, then start the SDK, then run
            // the callback.
            EasySDK.initPlatform(activity.getApplication());
            EasySDK.initEasySDK(activity);
            if (enterCallback != null) {
                enterCallback.enter();
            }
        }
    }


    /**
     * When called before initPlatform, only the flag is saved.
     */
    public static void onAgreedPrivicy(Activity activity) {
        PreferenceUtil.putBoolean(activity,YesPrivacyKey,true);
        if (mBasePlatform != null) {
            mBasePlatform.getiPlatformInit().onAgreedPrivicy(activity);
        }
    }

    /**
     * Works only after init and in a splash mode, and shows a splash at most once per 15000 ms.
     * Example: a resume at 100000 ms shows one; 110000 ms is skipped (10000 ms gap); 116000 ms
     * shows again (16000 ms gap). The first resume always shows one, since the last time starts at
     * 0.
     */
    public static void onResume(Activity activity) {
        if (!isInit)return;
        if (InitEntity.adMode==0)return;
        long nowTime = System.currentTimeMillis();
        if(mBaseMode!=null && nowTime-mLastPlaySplashTime >= 15*1000) {
            mLastPlaySplashTime = nowTime;
            mBaseMode.showSplashAd(activity);
        }
    }

    public static long mLastPlaySplashTime = 0;
    public static volatile boolean isFirstRunResume = true;

    public static void onPause(Activity activity) {

    }


    /**
     * Called from initEasySDK; does nothing while mBasePlatform is null.
     */
    public static void onLoginGame(Activity activity) {
        if (mBasePlatform != null) {
            mBasePlatform.getiPlatformInit().onLoginGame(activity);
        }
    }

    /**
     * Forwards the exit only after the init request has answered and while a platform exists.
     */
    public static final void onExitGame(Activity activity) {
        if (isInit){
            if (mBasePlatform != null) {
                mBasePlatform.getiPlatformInit().onExitGame(activity);
            }
        }
    }

    /**
     * The mode is torn down before the platform it was built with. isInit is not reset, so later
     * ad calls find mBaseMode null and return without doing anything.
     */
    public static void onDestory(Activity activity) {
        if (mBaseMode != null) {
            mBaseMode.onDestory(activity);
            mBaseMode = null;
        }
        if (mBasePlatform != null) {
            mBasePlatform.onDestroy(activity);
            mBasePlatform = null;
        }
        SdkCleaner.getInstance().release();
        adActionListeners=null;
    }

    /**
     * Posted to the UI thread; the platform is checked when the runnable runs, not when it is
     * posted.
     */
    public static void showMoreLess(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePlatform != null) {
                    mBasePlatform.getiPlatformInit().showMoreLess(activity);
                }
            }
        });
    }

    public static void hideMoreLess(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePlatform != null) {
                    mBasePlatform.getiPlatformInit().hideMoreLess(activity);
                }
            }
        });
    }

    /**
     * Unlike the other ad calls, this does not check isInit; it depends only on a mode existing.
     */
    public static void showSplashAd(Activity activity) {
        if (mBaseMode!=null){
            mBaseMode.showSplashAd(activity);
        }
    }

    public static void showVideoAd(Activity activity) {
        if (!isInit)return;
        if (mBaseMode!=null){
            mBaseMode.showVideoAd(activity);
        }
    }

    public static void showBannerAd(Activity activity) {
        if (!isInit)return;
        if (mBaseMode!=null){
            mBaseMode.showBannerStyleAd(activity);
        }
    }

    /**
     * The mode is checked here, before posting, and again when the call runs on the UI thread,
     * since onDestory may have dropped it in between.
     */
    public static void showInsertAd(final Activity activity, final iActionInsert listener) {
        if (!isInit)return;
        if (mBaseMode!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBaseMode != null) {
                        mBaseMode.showInsertStyleAd(activity, listener);
                    }
                }
            });
        }
    }

    /**
     * Set by either init callback, success or failure; most ad calls return early while it is
     * false.
     */
    public static volatile boolean isInit = false;

    /**
     * Reports the mode's video-loaded flag, and false before init or without a mode.
     */
    public static boolean isReadyVideo(){
        if (!isInit)return false;
        if (mBaseMode!=null){
            return mBaseMode.isLoadSuccessVideoAd;
        }
        return false;
    }
    public static void loadVideoAd(Activity activity) {
        if (!isInit)return;
        if (mBaseMode!=null){
            mBaseMode.onPreLoadVideoAd(activity);
        }
    }
    /**
     * Only stores the value in GameEntity.ageLimit.
     */
    public static void setAgeLimit(int ageLimit) {
        GameEntity.ageLimit = ageLimit;
    }


    /**
     * On API 23 and above, missing permissions trigger a request and return, and start resumes in
     * onRequestPermissionsResult. "mi" keeps its platform from onInit. Below API 23 the check is
     * skipped and start goes straight on.
     */
    public static final void requirePermission(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions;
            if (GameEntity.currentChannel.equals("mi"))permissions = MiPermissions;
            else permissions = OppoPermissions;
            if (!EasyPermissions.hasPermissions(activity,permissions)){
                EasyPermissions.requestPermissions(activity,"需要权限",PERMISSIONCODE,permissions);
                return;
            }
            if (!GameEntity.currentChannel.equals("mi")){
                // initPlatfrom
                EasySDK.initPlatform(activity.getApplication());
            }
        } else {
            if (!GameEntity.currentChannel.equals("mi")){
                // initPlatfrom
                EasySDK.initPlatform(activity.getApplication());
            }
        }
        EasySDK.initEasySDK(activity);
    }

}
