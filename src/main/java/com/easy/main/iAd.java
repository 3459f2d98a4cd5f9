/*
 * Channel ad contract. Show and load methods take the activity, a ServerAdEntity with ad type, ad
 * id and top flag, and an iAdActionListener that the channel calls back with events. Close methods
 * take only the activity. BaseMode calls the splash, video show, banner, looper and video load
 * methods.
 */
package com.easy.main;

import android.app.Activity;
import android.app.Application;

import com.easy.main.entity.ServerAdEntity;

/**
 * 渠道广告的统一接口
 */
public interface iAd {

    void onInit(Application application);

    void onDestroy(Activity activity);

    /**
     * BaseMode routes insert requests here with GameEntity.insertAdType as the adType, leaving the
     * choice between insert and native insert to the implementation.
     */
    void showAdLooper(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void showBannerAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeBannerAd(Activity activity);

    void showNativeAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeNativeAd(Activity activity);

    void showNativeGroundAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeNativeGroundAd(Activity activity);

    void showInsertAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeInsertAd(Activity activity);

    void showNativeInsertAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeNativeInsertAd(Activity activity);

    void showNoPauseNativeInsertAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void closeNoPauseNativeInsertAd(Activity activity);

    void showSplashAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    /**
     * Readiness is reported through the listener's onVideoLoadSucess or onVideoLoadFail, which
     * BaseMode uses to allow or block showVideoAd.
     */
    void loadVideoAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void showVideoAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);

    void showFloatAd(Activity activity, ServerAdEntity entity, iAdActionListener listener);
}
