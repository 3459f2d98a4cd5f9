/*
 * Shows a vivo splash ad full screen over the activity for the game named in GameEntity. load adds
 * a hidden full-size frame to the content view when none exists, then calls show. show builds the
 * request with the fetch timeout, the app title and the screen orientation from VivoSDK, and
 * starts loading. When the ad is ready its view fills the frame. Skip, click and time-over each
 * notify the listener and then call close, which removes the frame from the activity and destroys
 * the ad, so a later load builds a new frame.
 */
package com.easy.sdk.vivob.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.main.entity.GameEntity;
import com.easy.main.iAdActionListener;
import com.easy.sdk.vivob.BaseAd;
import com.easy.sdk.vivob.VivoSDK;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAd extends BaseAd {

    private UnifiedVivoSplashAd vivoSplashAd = null;
    /**
     * Null before the first load and after close; load creates it only while it is null.
     */
    private FrameLayout mContainer = null;

    /**
     * Fetch timeout passed to the SDK; nothing here changes it from 3000.
     */
    private int timeout = 3000;

    public VivoSplashAd(String adId, String timeStamp) {
        super(adId, "Splash", timeStamp);
    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        if(mContainer == null) {
            mContainer = new FrameLayout(activity);
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.setVisibility(View.GONE);
            // The frame is added over the existing content but hidden, so nothing shows until the
            // ad view arrives.
            activity.addContentView(mContainer, params);
        }

        show(activity, listener);
    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {

        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setFetchTimeout(timeout);
        builder.setAppTitle(GameEntity.gameName);
        // The description is left empty; the title comes from the game's name.
        builder.setAppDesc("");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "下载"));
        // 1 = portrait, 2 = landscape
        if(VivoSDK.isPortrait) {
            builder.setSplashOrientation(1);
        }else{
            builder.setSplashOrientation(2);
        }
        AdParams params= builder.build();

        // Each show creates a new splash object and overwrites the field; close destroys only the
        // one currently held.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "onAdShow: ");

                if(listener != null) {
                    listener.onSplashShow(activity);
                }
            }

            @Override
            public void onAdSkip() {
                Log.d("VivoSDK", "Splash onAdSkip: ");

                if(listener != null){
                    // A skip is reported to the caller as a close, the same as when the display
                    // time runs out.
                    listener.onSplashCloseed(activity);
                }

                close(activity);
            }

            @Override
            public void onAdClick() {
                if(listener != null) {
                    listener.onSplashClicked(activity);
                }

                reportAdAction(activity, "click");

                close(activity);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "splash error: " + vivoAdError.getCode() + ";" +vivoAdError.getMsg());
                if(listener != null) {
                    // A failure only reports the error; the frame stays in the content view until
                    // close runs.
                    listener.onSplashError(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady(View view) {
                Log.d("VivoSDK", "onAdReady: ");
                // Guards against close having already dropped the frame, and against a null view.
                if(mContainer != null && view != null) {
                    mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdTimeOver() {
                Log.d("VivoSDK", "Splash onAdTimeOver: ");
                if(listener != null){
                    listener.onSplashCloseed(activity);
                }

                close(activity);
            }
        }, params);


        if (vivoSplashAd != null) {
            vivoSplashAd.loadAd();
        }
    }

    @Override
    public void close(Activity activity) {
        // The container is emptied and taken out of the content view, then dropped.
        if(mContainer != null) {
            mContainer.destroyDrawingCache();
            mContainer.removeAllViews();
            // Taking the frame out of its parent means the next load adds one frame rather than
            // stacking a second on top.
            if (mContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            mContainer = null;
        }

        if(vivoSplashAd != null) {
            vivoSplashAd.destroy();
        }
    }
}
