// Stand-in for the vivo ad SDK's interstitial ad: a purple placeholder "插屏广告" in a full-screen dialog.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** loadAd gives onAdFailed or onAdReady; showAd then shows the ad. */
public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready = false;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    @Override
    protected void failed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void loaded() {
        ready = true;
        listener.onAdReady();
    }

    /** Does nothing before onAdReady, or a second time. Showing gives onAdShow, dismissing onAdClose. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        showInDialog(activity, 0xFF6A1B9A, "插屏广告", new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }
}
