/*
 * Shows a vivo banner ad in a transparent frame pinned to the top or bottom of the activity. load
 * builds and attaches that frame when the app is in front and otherwise hands off to
 * showUseWindow; in both cases it then calls show. show builds a fresh UnifiedVivoBannerAd each
 * time, destroying any previous one. The SDK callbacks fill the frame, forward events to the
 * listener and report show and click actions. A failure or a click ends in close, which runs the
 * base close and then destroys the SDK object.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.sdk.comm.GameUtil;
import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.BannerStyleAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAd extends BannerStyleAd {


    /**
     * Holds the current SDK banner; only one is kept, and show destroys it before replacing it.
     */
    private UnifiedVivoBannerAd vivoBannerAd = null;
    public BannerAd(String adId, boolean isTop,String timeStamp) {
        super(adId, isTop, "Banner",timeStamp);
    }


    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        if(GameUtil.isRunInFront(activity)) {
            mContainer = new FrameLayout(activity);
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            // The width comes from adWidth; the height wraps whatever view the SDK supplies.
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(adWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            if(isTop) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                params.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
            }
            mContainer.setVisibility(View.VISIBLE);
            // addContentView layers the frame over the existing content instead of replacing it.
            activity.addContentView(mContainer,params);
        } else {
            showUseWindow(activity);
        }
        // Reached from both branches, so every load starts a new network request.
        show(activity,listener);
    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        // Asks the SDK to rotate the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        AdParams params = builder.build();
        // Destroying the old banner first stops a repeated show from leaving two banner objects
        // alive.
        if(vivoBannerAd!=null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "banner onAdShow: ");
                if(listener!=null) {
                    listener.onBannerShow(activity);
                }
                reportAdAction(activity,"show");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "banner error: "+vivoAdError.getCode()+";"+vivoAdError.getMsg());
                if(listener!=null) {
                    listener.onBannerError(activity,vivoAdError.getCode(),vivoAdError.getMsg());
                }
                // A failed load tears the banner down, so the caller has to call load again to
                // retry.
                close(activity);
            }

            @Override
            public void onAdReady(View view) {
                Log.d("VivoSDK", "banner onReady: ");
                if(mContainer!=null&&view!=null) {
                    // The ready view fills the frame; when there is no frame, the view is simply
                    // not attached.
                    mContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("VivoSDK", "banner clicked: ");
                if(listener!=null) {
                    listener.onBannerClicked(activity);
                }
                reportAdAction(activity,"click");
                // Closes after the listener is told and the click is reported, so the banner goes
                // away once tapped.
                close(activity);
            }

            @Override
            public void onAdClose() {
                Log.d("VivoSDK", "banner close: ");
                if(listener!=null) {
                    listener.onBannerCloseed(activity);
                }
            }
        });

        vivoBannerAd.loadAd();
    }

    @Override
    public void close(Activity activity) {
        super.close(activity);

        // The field keeps its reference after destroy; the next show destroys it again before
        // replacing it.
        if(vivoBannerAd!=null) {
            vivoBannerAd.destroy();
        }
    }
}
