/*
 * Implements the game's ad interface by keeping one field per ad kind (banner, interstitial,
 * native express, splash, reward video). Each show closes and replaces the kind's previous object.
 * onInit records the screen size in the game's orientation, which banner sizing reads, and tracks
 * the last resumed activity. showAdLooper maps a server entry's type to a show method on the UI
 * thread. Interstitial and native express ads close each other. onDestroy closes the banner,
 * native, interstitial and video slots.
 */
package com.easy.sdk.vivoa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.easy.main.entity.GameEntity;
import com.easy.main.entity.ServerAdEntity;
import com.easy.main.iAd;
import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.ad.BannerAd;
import com.easy.sdk.vivoa.ad.InsertAd;
import com.easy.sdk.vivoa.ad.RewardVideo;
import com.easy.sdk.vivoa.ad.UnifiedNativeExpressAd;
import com.easy.sdk.vivoa.ad.VivoSplashAd;

import java.util.Map;

public final class VivoSDK implements iAd {
    private static final String FloatAdId = "fef04a409adb437396a5a227951a0906";
    /**
     * Last activity to reach onResume, written by the callback registered in onInit; this class
     * never clears it.
     */
    public static volatile Activity mCurrentActivity;
    private static final int FLASH_FLOATAD_TAG = 1;
    private static final int PORTRAIT_TAG = 1;
    /**
     * Stored in the game's orientation: screenWidth is the shorter side for a portrait game and
     * the longer side for a landscape one.
     */
    public static volatile int screenWidth;
    public static volatile int screenHeight;
    private static volatile boolean isFirstRunFloatAd = false;
    /**
     * Titles of ads marked clicked, read and written by every ad through BaseAd.
     */
    public static Map<String,Boolean> mNativeMap;
    /**
     * Set in onInit from GameEntity.gameOrientation: 0 means portrait, and any other value means
     * landscape.
     */
    public static boolean isPortrait = true;

    @Override
    public void onInit(Application app) {
        // The display metrics can arrive in either orientation, so each branch sorts the two
        // sides. For example, 2340x1080 gives 1080 wide and 2340 high for a portrait game, and
        // 2340 wide and 1080 high for a landscape one.
        DisplayMetrics dm = app.getApplicationContext().getResources().getDisplayMetrics();//获取系统宽高，只要横竖一横一竖即可。
        if (GameEntity.gameOrientation == 0) {//竖屏
            VivoSDK.isPortrait = true;
            VivoSDK.screenWidth = (dm.widthPixels > dm.heightPixels) ? dm.heightPixels : dm.widthPixels;
            VivoSDK.screenHeight = (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
        } else {//横屏
            System.out.println("EasySDK 当前是横屏");
            VivoSDK.isPortrait = false;
            VivoSDK.screenWidth = (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
            VivoSDK.screenHeight = (dm.widthPixels > dm.heightPixels) ? dm.heightPixels : dm.widthPixels;
        }
        // Of these callbacks, only onActivityResumed does anything: it stores the resumed activity
        // in mCurrentActivity.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("VivoSDK", "onActivityResumed: " + activity.getLocalClassName());
                mCurrentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        // Each slot is closed with the given activity and set to null, so a later show or load
        // builds a new object.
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

    @Override
    public void showAdLooper(final Activity activity, final ServerAdEntity entity, final iAdActionListener listener) {
        // Dispatch runs on the UI thread, so the show methods can touch views. Types 2 and 3 both
        // go to the native express ad, and unknown types are ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (entity.adType) {
                    case 0://横幅广告
                        showBannerAd(activity,entity,listener);
                        break;
                    case 1://插屏广告
                        showInsertAd(activity,entity,listener);
                        break;
                    case 2://信息流广告
                        showNativeInsertAd(activity,entity,listener);
                        break;
                    case 3://信息流广告
                        showNativeInsertAd(activity,entity,listener);
                        break;
                    case 4://视频广告
                        showVideoAd(activity,entity,listener);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public BannerAd mBannerAd = null;
    @Override
    public void showBannerAd(Activity activity,ServerAdEntity entity,iAdActionListener listener) {
        System.out.println("showBannerAd : " + entity.adId);
        // The previous banner is closed first, so a repeated show replaces the banner rather than
        // adding a second one.
        if (mBannerAd != null) {
            mBannerAd.close(activity);
            mBannerAd = null;
        }
        // A server isTop of 1 passes true; any other value passes false and puts the banner at the
        // bottom.
        mBannerAd = new BannerAd(entity.adId,entity.isTop == 1,entity.timeStamp);
        mBannerAd.load(activity,listener);
    }

    @Override
    public void closeBannerAd(Activity activity) {
        if (mBannerAd != null) {
            mBannerAd.close(activity);
            mBannerAd = null;
        }
    }

    @Override
    public void showNoPauseNativeInsertAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void closeNoPauseNativeInsertAd(Activity activity) {

    }

    public InsertAd mInsertAd = null;
    @Override
    public void showInsertAd(Activity activity,ServerAdEntity entity,iAdActionListener listener) {
        // Showing an interstitial also closes the native express ad, so at most one of the two is
        // live through these methods.
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }
        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }

        mInsertAd = new InsertAd(entity.adId,entity.timeStamp);
        // The interstitial is sent straight to show, while the banner, native and splash ads are
        // given load.
        mInsertAd.show(activity,listener);
    }

    @Override
    public void closeInsertAd(Activity activity) {
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }
    }

    public UnifiedNativeExpressAd mNativeAd = null;
    @Override
    public void showNativeInsertAd(final Activity activity, final ServerAdEntity entity, final iAdActionListener listener) {
        System.out.println("showNativeInsertAd : " + entity.adId);
        // Mirrors showInsertAd: both the native and interstitial slots are closed before the new
        // native ad is made.
        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }
        if (mInsertAd != null) {
            mInsertAd.close(activity);
            mInsertAd = null;
        }
        mNativeAd = new UnifiedNativeExpressAd(entity.adId,entity.timeStamp);
        mNativeAd.load(activity,listener);
    }

    @Override
    public void closeNativeInsertAd(Activity activity) {
        if (mNativeAd != null) {
            mNativeAd.close(activity);
            mNativeAd = null;
        }
    }

    @Override
    public void showNativeAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void closeNativeAd(Activity activity) {

    }

    @Override
    public void showNativeGroundAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void closeNativeGroundAd(Activity activity) {

    }

    @Override
    public void showSplashAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {
        // Only one splash object is kept; an earlier one is closed before the new one loads.
        if (mSplashAd != null) {
            mSplashAd.close(activity);
            mSplashAd = null;
        }

        mSplashAd = new VivoSplashAd(entity.adId,entity.timeStamp);
        mSplashAd.load(activity,listener);
    }

    public VivoSplashAd mSplashAd = null;

    public RewardVideo mVideoAd = null;
    @Override
    public void loadVideoAd(final Activity activity, ServerAdEntity entity,iAdActionListener listener) {
        // The video object is reused across loads and keeps the ad id and timestamp of the first
        // entry, so a later entry with another id reloads the same ad.
        if (mVideoAd == null) {
            mVideoAd = new RewardVideo(entity.adId,entity.timeStamp);
        }
        mVideoAd.load(activity,listener);
    }

    @Override
    public void showFloatAd(Activity activity, ServerAdEntity entity, iAdActionListener listener) {

    }

    @Override
    public void showVideoAd(final Activity activity,ServerAdEntity entity,iAdActionListener listener) {
        if (mVideoAd != null) {
            // Without an earlier loadVideoAd the slot is null, so nothing is shown and the
            // listener is never called.
            mVideoAd.show(activity,listener);
        }
    }
}
