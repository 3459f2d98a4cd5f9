package com.easy.e;

import android.app.Activity;

import com.easy.main.entity.InitEntity;
import com.easy.main.modes.BaseMode;
import com.easy.main.platform.BasePlatform;

/**
 * 开屏模式 (后台 mode 不为 0): 开屏广告之间至少间隔 lastTime 毫秒
 */
public class SplashAdMode extends BaseMode {
    // EasySDK switches this between nTime and bTime as the main activity comes and goes.
    public static long lastTime = InitEntity.nTime;

    /**
     * Per instance, while lastTime is shared by all instances. Starting at 0, the first call
     * always shows.
     */
    private long mLastShowTime = 0;

    public SplashAdMode(Activity activity, BasePlatform basePlatform) {
        super(activity, basePlatform);
    }

    @Override
    public void showSplashAd(Activity activity) {
        long now = System.currentTimeMillis();
        // With lastTime 60000, a splash shown at t drops a call at t+45 s; a call at t+60 s shows.
        if (now - mLastShowTime < lastTime) return;
        mLastShowTime = now;
        super.showSplashAd(activity);
    }
}
