/*
 * Channel SDK contract beside iAd: startup with media id, app id and config, privacy consent,
 * login, exit, and showing and hiding the floating menu. PlatformFactory pairs one with an iAd in
 * a BasePlatform.
 */
package com.easy.main;

import android.app.Activity;
import android.app.Application;

/**
 * 渠道SDK的初始化、登录、退出和悬浮菜单
 */
public interface iPlatformInit {

    void onInit(Application app, String mediaId, String appId, String config);

    void initSDK(Application app, String mediaId, String config);

    void initCommplatSDK(Application application, String appId, String config);

    void onAgreedPrivicy(Activity activity);

    void onLoginGame(Activity activity);

    void onExitGame(Activity activity);

    void showMoreLess(Activity activity);

    void hideMoreLess(Activity activity);
}
