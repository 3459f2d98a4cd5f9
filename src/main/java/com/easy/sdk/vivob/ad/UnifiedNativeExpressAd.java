/*
 * Loads a vivo native express ad and shows it centred inside a full-size layout handed to
 * PauseGameDialogManager. Everything happens from load: the ready callback places the view and
 * opens the dialog, so show is empty. Like the interstitial class, the show and close callbacks
 * keep VivoSDK's shared interstitial flag and last-shown time up to date. close destroys the ad
 * view, empties and drops the layout, and closes the dialog; a click and the SDK close callback
 * both end there.
 */
package com.easy.sdk.vivob.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.ad.PauseGameDialogManager;
import com.easy.sdk.vivob.BaseAd;
import com.easy.sdk.vivob.VivoSDK;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedNativeExpressAd extends BaseAd {
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    /**
     * Created by each load and set to null by close, so a ready callback that arrives after close
     * does not add the view.
     */
    private RelativeLayout content = null;

    public UnifiedNativeExpressAd(String adId, String timeStamp) {
        super(adId, "NativeInsert", timeStamp);
    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        content = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);
        // Hidden until the ad view has been added in onAdReady.
        content.setVisibility(View.GONE);

        AdParams.Builder builder = new AdParams.Builder(mAdId);
        // Request settings: a video policy of 1 and an express width of 300 are passed on
        // unchanged.
        builder.setVideoPolicy(1);
        builder.setNativeExpressWidth(300);

        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                VivoSDK.isPlayingInsert = true;
                VivoSDK.LastPlayingInsertAdTime = System.currentTimeMillis();
                VivoSDK.setExtParams();
                if (listener != null) {
                    listener.onNativeInsertShow(activity);
                }
                reportAdAction(activity, "show");
            }

            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                // Kept so that close can destroy the view later.
                nativeExpressView = vivoNativeExpressView;
                if (content != null) {
                    RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relative.addRule(RelativeLayout.CENTER_IN_PARENT);

                    content.addView(nativeExpressView, relative);
                    content.setVisibility(View.VISIBLE);
                    // The dialog receives the layout only after it holds the ad and is visible.
                    PauseGameDialogManager.getInstance().show(activity, content);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                if (listener != null) {
                    listener.onNativeInsertError(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                if (listener != null) {
                    listener.onNativeInsertClicked(activity);
                }

                reportAdAction(activity, "click");

                // A click ends the ad at once, after the event has been reported.
                close(activity);
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                VivoSDK.isPlayingInsert = false;
                VivoSDK.setExtParams();
                // close runs before the listener is told, so the dialog is already gone when
                // onNativeInsertCloseed fires.
                close(activity);

                if (listener != null) {
                    listener.onNativeInsertCloseed(activity);
                }
            }
        });

        nativeExpressAd.loadAd();
    }

    @Override
    public void show(Activity activity, iAdActionListener listener) {

    }

    @Override
    public void close(final Activity activity) {
        // Each step has a null guard, so close also works before any ad has become ready.
        if (this.nativeExpressView != null) {
            this.nativeExpressView.destroy();
        }

        if (content != null) {
            content.removeAllViews();
            content.setVisibility(View.GONE);
            content = null;
        }

        // The dialog is closed even when no layout was ever shown.
        PauseGameDialogManager.getInstance().close(activity);
    }

}
