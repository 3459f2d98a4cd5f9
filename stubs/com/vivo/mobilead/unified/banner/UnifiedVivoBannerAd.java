// Stand-in for the vivo ad SDK's banner ad: delivers a blue placeholder view named "横幅广告".
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** loadAd gives onAdFailed, or onAdReady(view) then onAdShow. Its close control removes the view, then onAdClose. */
public class UnifiedVivoBannerAd extends StandInAd {
    private final UnifiedVivoBannerAdListener listener;
    private FrameLayout view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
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
        fill(view, 0xFF1565C0, "横幅广告", "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                detach(view);
                listener.onAdClose();
            }
        });
        listener.onAdReady(view);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        cancelAll();
        detach(view);
    }
}
