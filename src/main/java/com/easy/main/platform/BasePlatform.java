package com.easy.main.platform;

import android.app.Activity;
import android.app.Application;

import com.easy.main.entity.GameEntity;
import com.easy.main.iAd;
import com.easy.main.iPlatformInit;

/**
 * 一个渠道: 渠道SDK初始化和渠道广告
 */
public class BasePlatform {
    private iPlatformInit mPlatformInit = null;
    private iAd mAd = null;

    public BasePlatform(iPlatformInit platformInit, iAd ad) {
        this.mPlatformInit = platformInit;
        this.mAd = ad;
    }

    /**
     * Ads are set up before the platform SDK. The ids are read from GameEntity when this runs.
     */
    public void onInit(Application application) {
        mAd.onInit(application);
        mPlatformInit.onInit(application, GameEntity.mediaId, GameEntity.appId, "");
    }

    /**
     * Called once the backend answered, before an ad mode is made from this platform. The vivo
     * platform needs nothing more at this point.
     */
    public void onCreatePlatfrom(Activity activity) {
    }

    /**
     * Only the ad side is destroyed; the platform init object stays held.
     */
    public void onDestroy(Activity activity) {
        mAd.onDestroy(activity);
    }

    public iPlatformInit getiPlatformInit() {
        return mPlatformInit;
    }

    public iAd getiAd() {
        return mAd;
    }
}
