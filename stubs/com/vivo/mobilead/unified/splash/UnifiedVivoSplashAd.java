// Stand-in for the vivo ad SDK's splash ad: delivers an orange placeholder "开屏广告" with a skip
// control, shown for a fixed time.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * loadAd gives onAdFailed, or onAdReady(view) then onAdShow, and SHOW_MILLIS later onAdTimeOver.
 * The skip control ("跳过") gives onAdSkip instead of onAdTimeOver.
 */
public class UnifiedVivoSplashAd extends StandInAd {
    /** How long the splash shows before onAdTimeOver. */
    private static final long SHOW_MILLIS = 5000;

    private final UnifiedVivoSplashAdListener listener;
    private FrameLayout view;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    @Override
    protected void failed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void loaded() {
        view = new FrameLayout(activity);
        fill(view, 0xFFE65100, "开屏广告", "跳过", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
        listener.onAdReady(view);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                postDelayed(timeOver, SHOW_MILLIS);
            }
        });
    }

    public void destroy() {
        cancelAll();
        detach(view);
    }
}
