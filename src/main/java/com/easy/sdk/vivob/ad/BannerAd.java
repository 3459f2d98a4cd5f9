/*
 * Loads and shows a vivo banner inside a transparent frame pinned to the top or bottom centre of
 * the activity, sized by the inherited width and height. load decides whether to add that frame
 * and then always calls show. show builds the request and creates a fresh ad object, whose
 * listener fills the frame once the ad is ready and passes show, click, close and failure events
 * to the caller's listener. A click or a failure ends in close, which runs the base-class close
 * and then destroys the ad object.
 */
package com.easy.sdk.vivob.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.main.iAdActionListener;
import com.easy.sdk.comm.GameUtil;
import com.easy.sdk.vivob.BannerStyleAd;
import com.easy.sdk.vivob.VivoSDK;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAd extends BannerStyleAd {

    /**
     * Only one banner object is held; show destroys the previous one before creating its
     * replacement.
     */
    private UnifiedVivoBannerAd vivoBannerAd = null;

    public BannerAd(String adId, boolean isTop, String timeStamp) {
        super(adId, isTop, "Banner", timeStamp);
    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        // When the activity is not in front, or the reward video has set the shared playing flag,
        // no frame is added to the content view. show still runs, and onAdReady only attaches the
        // view if a container already exists.
        if(!GameUtil.isRunInFront(activity) || VivoSDK.isPlayingVideo) {
            this.showUseWindow(activity);
        } else {
            mContainer = new FrameLayout(activity);
            mContainer.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);

            if(isTop){
                params.gravity = Gravity.TOP | Gravity.CENTER;
            }
            else{
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            }

            // The frame stays hidden until onAdReady puts the ad view into it, so an empty box
            // never covers the game.
            mContainer.setVisibility(View.GONE);

            activity.addContentView(mContainer, params);
        }

        show(activity, listener);
    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        // Asks the SDK to rotate the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        AdParams params = builder.build();

        UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                Log.d("VivoSDK", "banner onReady: ");

                // Guards against a load that skipped creating the frame, and against a null view
                // from the SDK.
                if(mContainer != null && view != null) {
                    mContainer.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    mContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "banner onAdShow: ");
                if (listener != null) {
                    listener.onBannerShow(activity);
                }

                reportAdAction(activity, "show");
            }

            @Override
            public void onAdClick() {
                Log.d("VivoSDK", "banner clicked: ");

                if (listener != null) {
                    listener.onBannerClicked(activity);
                }

                reportAdAction(activity, "click");

                // A click removes the banner right after the event has been reported.
                close(activity);
            }

            @Override
            public void onAdClose() {
                Log.d("VivoSDK", "banner close: ");
                if (listener != null) {
                    listener.onBannerCloseed(activity);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "banner error: " + vivoAdError.getCode() + ";" + vivoAdError.getMsg());
                if (listener != null) {
                    listener.onBannerError(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                }
                close(activity);
            }

        };

        if(vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(activity, params, bannerAdListener);
        vivoBannerAd.loadAd();
    }


    @Override
    public void close(Activity activity) {
        super.close(activity);

        if(vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }

    }
}
