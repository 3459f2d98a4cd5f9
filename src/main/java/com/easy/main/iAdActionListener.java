/*
 * Event contract for five ad kinds. Banner, insert, native insert and splash each have show,
 * clicked, closed and error, where error also carries a code and a message. Video adds load
 * success, load failure and complete. Every method gets the activity first; BaseMode's listeners
 * forward each event here to EasySDK.adActionListeners.
 */
package com.easy.main;

import android.app.Activity;

/**
 * 游戏的广告事件监听, 每种广告的展示、点击、关闭和错误都会回调到这里
 */
public interface iAdActionListener {

    void onBannerShow(Activity activity);

    void onBannerClicked(Activity activity);

    void onBannerCloseed(Activity activity);

    void onBannerError(Activity activity, int code, String msg);

    void onInsertShow(Activity activity);

    void onInsertClicked(Activity activity);

    void onInsertCloseed(Activity activity);

    void onInsertError(Activity activity, int code, String msg);

    void onNativeInsertShow(Activity activity);

    void onNativeInsertClicked(Activity activity);

    void onNativeInsertCloseed(Activity activity);

    void onNativeInsertError(Activity activity, int code, String msg);

    void onSplashShow(Activity activity);

    void onSplashClicked(Activity activity);

    void onSplashCloseed(Activity activity);

    void onSplashError(Activity activity, int code, String msg);

    /**
     * BaseMode marks the video ready on this event, and not ready on load failure or show.
     */
    void onVideoLoadSucess(Activity activity);

    void onVideoLoadFail(Activity activity);

    void onVideoShow(Activity activity);

    void onVideoClicked(Activity activity);

    void onVideoComplate(Activity activity);

    void onVideoCloseed(Activity activity);

    void onVideoError(Activity activity, int code, String msg);
}
