// Stand-in for the vivo ad SDK's native express ad: delivers a green 300x200 dp placeholder "原生插屏".
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** loadAd gives onAdFailed, or onAdReady(view) then onAdShow(view). The close control gives onAdClose(view). */
public class UnifiedVivoNativeExpressAd extends StandInAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    @Override
    protected void failed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void loaded() {
        final VivoNativeExpressView view = new VivoNativeExpressView(activity, this);
        float density = activity.getResources().getDisplayMetrics().density;
        view.setMinimumWidth((int) (300 * density));
        view.setMinimumHeight((int) (200 * density));
        fill(view, 0xFF2E7D32, "原生插屏", "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(view);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(view);
            }
        });
        listener.onAdReady(view);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view);
            }
        });
    }

    /** VivoNativeExpressView.destroy: drops the ad's pending callbacks and takes the view off its parent. */
    void destroy(VivoNativeExpressView view) {
        cancelAll();
        detach(view);
    }
}
