/*
 * Turns the game's ad calls into channel iAd requests. Each call checks InitEntity.isEnableAd,
 * builds a fresh ServerAdEntity from GameEntity's ids, and hands it to mBasePlatform's iAd with a
 * new listener from createListener. That listener forwards every event to
 * EasySDK.adActionListeners, read at event time. On the way it updates state: video events set or
 * clear isLoadSuccessVideoAd, which gates showVideoAd, and insert end events call the game's
 * iActionInsert. Video needs the order onPreLoadVideoAd, a load success, then showVideoAd.
 * Subclasses override show methods to add rules, as SplashAdMode adds a minimum interval.
 */
package com.easy.main.modes;

import android.app.Activity;

import com.easy.main.EasySDK;
import com.easy.main.entity.GameEntity;
import com.easy.main.entity.InitEntity;
import com.easy.main.entity.ServerAdEntity;
import com.easy.main.iActionInsert;
import com.easy.main.iAdActionListener;
import com.easy.main.platform.BasePlatform;

/**
 * 广告的展现形式: 把游戏的广告调用交给渠道的 iAd, 广告事件转给 EasySDK.adActionListeners
 */
public abstract class BaseMode {
    /**
     * The adType sent with every splash request.
     */
    private static final int SPLASH_AD_TYPE = 5;

    // Follows the video's load, show and close; EasySDK.isReadyVideo reports it.
    public boolean isLoadSuccessVideoAd = false;

    /**
     * Set by the constructor and used without a null check by each show and load, so it must not
     * be null; PlatformFactory returns null for unknown channels.
     */
    protected BasePlatform mBasePlatform = null;

    public BaseMode(Activity activity, BasePlatform basePlatform) {
        this.mBasePlatform = basePlatform;
    }

    // Backend switch: 0 turns every ad off.
    protected boolean isEnableAd() {
        // InitEntity is read on each call, so a changed backend value takes effect with the next
        // ad call.
        return InitEntity.isEnableAd != 0;
    }

    public void showSplashAd(Activity activity) {
        if (!isEnableAd()) return;
        // A new ServerAdEntity per call gets a fresh timeStamp; splash is not tied to a game
        // callback, so the listener gets a null action.
        mBasePlatform.getiAd().showSplashAd(activity, new ServerAdEntity(SPLASH_AD_TYPE, GameEntity.splashAdId, 0), createListener(null));
    }

    /**
     * Plays only a video that loadVideoAd has made ready.
     */
    public void showVideoAd(Activity activity) {
        // Trace: onPreLoadVideoAd runs, onVideoLoadSucess sets the flag, and this call plays;
        // onVideoShow then clears it, so a second call returns silently until another load
        // succeeds.
        if (!isEnableAd() || !isLoadSuccessVideoAd) return;
        mBasePlatform.getiAd().showVideoAd(activity, new ServerAdEntity(4, GameEntity.videoAdId, 0), createListener(null));
    }

    public void showBannerStyleAd(Activity activity) {
        if (!isEnableAd()) return;
        // bannerIsTop goes into the entity as isTop, telling the channel where to place the
        // banner.
        mBasePlatform.getiAd().showBannerAd(activity, new ServerAdEntity(0, GameEntity.bannerAdId, GameEntity.bannerIsTop), createListener(null));
    }

    /**
     * The configured type picks insert or native insert. With ads off the game is told at once that
     * the insert is over.
     */
    public void showInsertStyleAd(Activity activity, iActionInsert action) {
        if (!isEnableAd()) {
            // The callback runs before showInsertStyleAd returns, so the game must be ready to
            // resume at the call site.
            onInsertEnd(action);
            return;
        }
        // action is captured in this request's listener, so only this insert's end events reach
        // it.
        mBasePlatform.getiAd().showAdLooper(activity, new ServerAdEntity(GameEntity.insertAdType, GameEntity.insertAdId, 0), createListener(action));
    }

    public void onPreLoadVideoAd(Activity activity) {
        if (!isEnableAd()) return;
        // Nothing is returned; readiness arrives later through the listener and
        // isLoadSuccessVideoAd.
        mBasePlatform.getiAd().loadVideoAd(activity, new ServerAdEntity(4, GameEntity.videoAdId, 0), createListener(null));
    }

    /**
     * The ads themselves are closed by the platform's onDestroy, which EasySDK calls next.
     */
    public void onDestory(Activity activity) {
        // With the flag cleared, showVideoAd does nothing until a video has loaded again.
        isLoadSuccessVideoAd = false;
    }

    private static void onInsertEnd(iActionInsert action) {
        // Listeners built with a null action make this a no-op.
        if (action != null) {
            action.onInsertEnd();
        }
    }

    /**
     * Each request gets its own listener, but all of them write the same isLoadSuccessVideoAd, so
     * the latest video event wins. EasySDK.adActionListeners is checked at each event, so a
     * listener registered after the request still hears it; with none set, this mode's own state
     * is still updated.
     */
    private iAdActionListener createListener(final iActionInsert action) {
        return new iAdActionListener() {
            @Override
            public void onBannerShow(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onBannerShow(activity);
                }
            }

            @Override
            public void onBannerClicked(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onBannerClicked(activity);
                }
            }

            @Override
            public void onBannerCloseed(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onBannerCloseed(activity);
                }
            }

            @Override
            public void onBannerError(Activity activity, int code, String msg) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onBannerError(activity, code, msg);
                }
            }

            @Override
            public void onInsertShow(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onInsertShow(activity);
                }
            }

            @Override
            public void onInsertClicked(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onInsertClicked(activity);
                }
            }

            @Override
            public void onInsertCloseed(Activity activity) {
                // The game is told the insert is over before the event is forwarded to EasySDK's
                // listener.
                onInsertEnd(action);
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onInsertCloseed(activity);
                }
            }

            @Override
            public void onInsertError(Activity activity, int code, String msg) {
                // A failed insert also ends it, so the game is not left waiting on an ad that
                // could not show.
                onInsertEnd(action);
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onInsertError(activity, code, msg);
                }
            }

            @Override
            public void onNativeInsertShow(Activity activity) {
                // Showing does not end an insert; only close, error and, for native inserts, click
                // call onInsertEnd.
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onNativeInsertShow(activity);
                }
            }

            @Override
            public void onNativeInsertClicked(Activity activity) {
                // A click closes the native insert, so it is over too.
                onInsertEnd(action);
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onNativeInsertClicked(activity);
                }
            }

            @Override
            public void onNativeInsertCloseed(Activity activity) {
                onInsertEnd(action);
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onNativeInsertCloseed(activity);
                }
            }

            @Override
            public void onNativeInsertError(Activity activity, int code, String msg) {
                onInsertEnd(action);
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onNativeInsertError(activity, code, msg);
                }
            }

            @Override
            public void onSplashShow(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onSplashShow(activity);
                }
            }

            @Override
            public void onSplashClicked(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onSplashClicked(activity);
                }
            }

            @Override
            public void onSplashCloseed(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onSplashCloseed(activity);
                }
            }

            @Override
            public void onSplashError(Activity activity, int code, String msg) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onSplashError(activity, code, msg);
                }
            }

            @Override
            public void onVideoLoadSucess(Activity activity) {
                isLoadSuccessVideoAd = true;
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoLoadSucess(activity);
                }
            }

            @Override
            public void onVideoLoadFail(Activity activity) {
                // A failed load clears the flag even when an earlier load had succeeded.
                isLoadSuccessVideoAd = false;
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoLoadFail(activity);
                }
            }

            @Override
            public void onVideoShow(Activity activity) {
                // A shown video is used up until the next load is ready.
                isLoadSuccessVideoAd = false;
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoShow(activity);
                }
            }

            @Override
            public void onVideoClicked(Activity activity) {
                // Click, complete, close and error leave isLoadSuccessVideoAd as it is.
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoClicked(activity);
                }
            }

            @Override
            public void onVideoComplate(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoComplate(activity);
                }
            }

            @Override
            public void onVideoCloseed(Activity activity) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoCloseed(activity);
                }
            }

            @Override
            public void onVideoError(Activity activity, int code, String msg) {
                if (EasySDK.adActionListeners != null) {
                    EasySDK.adActionListeners.onVideoError(activity, code, msg);
                }
            }
        };
    }
}
