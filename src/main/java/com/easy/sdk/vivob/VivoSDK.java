/*
 * Implements iAd as the entry point that keeps at most one object per ad kind and routes show and
 * close requests to it. onInit must run before any ad is created. It fixes screenWidth and
 * screenHeight from the configured orientation, keeps mCurrentActivity pointing at the last
 * resumed activity, creates the mNativeMap duplicate map and pushes playback flags into the shared
 * extra params. Each show method closes and replaces the previous object of its kind, with insert
 * and native-insert also closing each other. The rewarded video object is created once and reused.
 * Several iAd methods have empty bodies.
 */
package com.easy.sdk.vivob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.easy.main.entity.GameEntity;
import com.easy.main.entity.ServerAdEntity;
import com.easy.main.iAd;
import com.easy.main.iAdActionListener;
import com.easy.sdk.comm.EasyComm;
import com.easy.sdk.vivob.ad.BannerAd;
import com.easy.sdk.vivob.ad.InsertAd;
import com.easy.sdk.vivob.ad.RewardVideo;
import com.easy.sdk.vivob.ad.UnifiedNativeExpressAd;
import com.easy.sdk.vivob.ad.VivoSplashAd;

import java.util.HashMap;
import java.util.Map;

/**
 * vivo 广告逻辑
 */
public final class VivoSDK implements iAd {

    private static final int FLASH_FLOATAD_TAG = 1;
    private static final int PORTRAIT_TAG = 1;


    private static final String FloatAdId = "YOUR_FLOAT_AD_ID";

    // 应用当前的设备使用横屏还是竖屏
    public static boolean isPortrait = true;
    private static volatile boolean isFirstRunFloatAd;
    public static volatile boolean isPlayingVideo = false;
    public static volatile boolean isPlayingInsert = false;
    public static volatile long LastPlayingInsertAdTime = 0L;// 上次播放完插屏视频广告的时间
    public static volatile boolean isChangeInsertStyleShow = false;

    /**
     * Replaced on every resume and kept until the next one, so it can still point at an activity
     * that has since paused or been destroyed.
     */
    public static volatile Activity mCurrentActivity = null; //当前的acitivy

    /**
     * Null until onInit runs. Its keys are ad titles, and it is a plain HashMap with no
     * synchronisation.
     */
    public static Map<String, Boolean> mNativeMap = null;

    public static volatile int screenWidth; // 当前屏幕的宽度
    public static volatile int screenHeight; // 当前屏幕的高度


    public VivoSplashAd mSplashAd = null;
    public BannerAd mBannerAd = null;
    public UnifiedNativeExpressAd mNativeAd = null;
    public InsertAd mInsertAd = null;

    public RewardVideo mVideoAd = null;

    @Override
    public void onInit(Application application) {

        //初始化，获取当前的宽度，高度，屏幕的方向
        DisplayMetrics dm = application.getApplicationContext().getResources().getDisplayMetrics();

        // Only the configured orientation counts, not how the device is held. With metrics of
        // 1920x1080, gameOrientation 0 gives width 1080 and height 1920, and any other value gives
        // width 1920 and height 1080.
        if (GameEntity.gameOrientation == 0) {
            isPortrait = true;
            screenWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            screenHeight = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        }else {
            System.out.println("EasySDK 当前是横屏");
            isPortrait = false;
            screenWidth = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
            screenHeight = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        }

        //将当前界面保存下来
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                Log.d("VivoSDK", "onActivityResumed: " + activity.getLocalClassName());

                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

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

        // 初始化判重map
        mNativeMap = new HashMap<String, Boolean>();

        //初始化 公共的基础信息
        setExtParams();
    }

    /**
     * Closes and clears each non-null banner, native, insert and video ad, so a later show starts
     * from a fresh object.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (mBannerAd != null) {
            mBannerAd.close(activity);
            mBannerAd = null;
        }

        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }

        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }

        if (mVideoAd != null) {
            mVideoAd.close(activity);
            mVideoAd = null;
        }
    }

    /**
     * Switches to the UI thread because every branch creates or removes views. adType 0 is banner,
     * 1 is insert, 2 and 3 are both native insert, and 4 only shows a video already loaded by
     * loadVideoAd; any other value is ignored.
     */
    @Override
    public void showAdLooper(final Activity activity, final ServerAdEntity entity, final iAdActionListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (entity.adType) {
                    case 0: // 展示banner
                        showBannerAd(activity, entity, listener);
                        break;
                    case 1: // 展示插屏广告
                        showInsertAd(activity, entity, listener);
                        break;
                    case 2:
                        showNativeInsertAd(activity, entity, listener);
                        break;
                    case 3:
                        showNativeInsertAd(activity, entity, listener);
                        break;
                    case 4: // 展示视频激励广告
                        showVideoAd(activity, entity, listener);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showBannerAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        if (mBannerAd != null) {
            mBannerAd.close(activity);
            mBannerAd = null;
        }

        mBannerAd = new BannerAd(entity.adId, entity.isTop == 1, entity.timeStamp);
        mBannerAd.load(activity, listener);
    }

    @Override
    public void closeBannerAd(Activity activity) {
        if (mBannerAd != null) {
            mBannerAd.close(activity);
            mBannerAd = null;
        }
    }

    /**
     * This method and the other empty overrides below have no effect when called.
     */
    @Override
    public void closeNativeAd(Activity activity) {

    }

    @Override
    public void showNativeAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {

    }

    @Override
    public void showNativeGroundAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void closeNativeGroundAd(Activity activity) {

    }

    /**
     * Insert and native-insert ads close each other before a new one starts, so only one of them
     * is ever held. This path calls show directly instead of load.
     */
    @Override
    public void showInsertAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }

        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }

        mInsertAd = new InsertAd(entity.adId, entity.timeStamp);
        mInsertAd.show(activity, listener);
    }

    @Override
    public void closeInsertAd(Activity activity) {
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }
    }

    /**
     * Mirrors showInsertAd but creates a UnifiedNativeExpressAd and starts it with load.
     */
    @Override
    public void showNativeInsertAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        // 关闭原生插页广告
        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }

        // 关闭插屏广告
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }

        mNativeAd = new UnifiedNativeExpressAd(entity.adId, entity.timeStamp);
        mNativeAd.load(activity, listener);
    }

    @Override
    public void closeNativeInsertAd(Activity activity) {
        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }
    }

    @Override
    public void showNoPauseNativeInsertAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void closeNoPauseNativeInsertAd(Activity activity) {

    }

    /**
     * Only the previous splash ad is closed here; the other ad kinds are left running.
     */
    @Override
    public void showSplashAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        if (mSplashAd != null) {
            mSplashAd.close(activity);
            mSplashAd = null;
        }

        mSplashAd = new VivoSplashAd(entity.adId, entity.timeStamp);
        mSplashAd.load(activity, listener);
    }


    // 视频广告对象只创建一次, 之后重复加载
    @Override
    public void loadVideoAd(final Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        if (mVideoAd == null) {
            mVideoAd = new RewardVideo(entity.adId, entity.timeStamp);
        }

        mVideoAd.load(activity, listener);
    }

    @Override
    public void showFloatAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {

    }

    // 展示之前通过 loadVideoAd 加载的视频广告
    @Override
    public void showVideoAd(Activity activity, ServerAdEntity entity, final iAdActionListener listener) {
        // Does nothing until loadVideoAd has run at least once.
        if (mVideoAd != null) {
            mVideoAd.show(activity, listener);
        }
    }

    /**
     * Pushes the flag values as they stand at call time, since Java passes primitives by value;
     * later changes reach EasyComm only if this method is called again.
     */
    public static void setExtParams() {
        //视频是否正在播放
        EasyComm.appendExtParams("isPlayingVideo", isPlayingVideo);

        //插屏视频是否正在展示
        EasyComm.appendExtParams("isPlayingInsert", isPlayingInsert);

        //上次插屏广告播放完成时间
        EasyComm.appendExtParams("liat", LastPlayingInsertAdTime);
    }

}
