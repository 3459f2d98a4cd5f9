/*
 * Shows a vivo splash ad in a full-screen frame laid over the activity. load attaches a hidden
 * frame once and then calls show. show builds a UnifiedVivoSplashAd with the fetch timeout, the
 * game name and an orientation that follows VivoSDK.isPortrait; the ready callback puts the ad
 * view in the frame and makes it visible. Skip, time-over and click all end in close, which
 * removes the frame from the view tree and destroys the SDK ad. A failure only notifies the
 * listener and leaves the hidden frame in place.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.main.entity.GameEntity;
import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.BaseAd;
import com.easy.sdk.vivoa.VivoSDK;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAd extends BaseAd {

    private UnifiedVivoSplashAd vivoSplashAd = null;
    /**
     * This class's own overlay; null means none is attached, so load adds a new one.
     */
    private FrameLayout mContainer = null;
    /**
     * Passed unchanged to setFetchTimeout on every show; nothing here changes it after
     * construction.
     */
    private int timeout = 3000;

    public VivoSplashAd(String adId,String timeStamp) {
        super(adId,"Splash",timeStamp);

    }


    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        // The guard stops repeated loads from stacking frames; close sets it back to null so the
        // next load builds a fresh one.
        if(mContainer==null) {
            mContainer = new FrameLayout(activity);
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            // Hidden until onAdReady, so nothing covers the game while the ad is fetched.
            mContainer.setVisibility(View.GONE);
            activity.addContentView(mContainer,params);
        }
        show(activity,listener);
    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setFetchTimeout(timeout);
        builder.setAppTitle(GameEntity.gameName);
        builder.setAppDesc("");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12","下载"));
        // Orientation value 1 is used when VivoSDK.isPortrait is true and 2 otherwise, read again
        // on each show.
        if(VivoSDK.isPortrait) {
            builder.setSplashOrientation(1);
        } else {
            builder.setSplashOrientation(2);
        }

        AdParams params = builder.build();
        // The listener comes before params in this constructor, unlike the other SDK ad types
        // here.
        vivoSplashAd = new UnifiedVivoSplashAd(activity,new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "onAdShow: ");
                if(listener!=null) {
                    listener.onSplashShow(activity);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "splash error: "+vivoAdError.getCode()+";"+vivoAdError.getMsg());
                if(listener!=null) {
                    listener.onSplashError(activity,vivoAdError.getCode(),vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady(View view) {
                Log.d("VivoSDK", "onAdReady: ");
                // If close has already run, mContainer is null and the late view is not attached.
                if(mContainer!=null&&view!=null) {
                    mContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClick() {
                if(listener!=null) {
                    listener.onSplashClicked(activity);
                }
                reportAdAction(activity,"click");
                // The listener gets onSplashClicked but not onSplashCloseed on this path.
                close(activity);
            }

            @Override
            public void onAdSkip() {
                Log.d("VivoSDK", "Splash onAdSkip: ");
                if(listener!=null) {
                    // Skip and time-over both map to onSplashCloseed, so the caller cannot tell
                    // them apart.
                    listener.onSplashCloseed(activity);
                }
                close(activity);
            }

            @Override
            public void onAdTimeOver() {
                Log.d("VivoSDK", "Splash onAdTimeOver: ");
                if(listener!=null) {
                    listener.onSplashCloseed(activity);
                }
                close(activity);
            }

        }, params);

        if(vivoSplashAd !=null) {
            vivoSplashAd.loadAd();
        }
    }

    @Override
    public void close(Activity activity) {
        if(mContainer!=null) {
            // The overlay is emptied, taken out of the activity's view tree and dropped.
            mContainer.destroyDrawingCache();
            mContainer.removeAllViews();
            // The parent check covers a frame that was never attached or is already detached.
            if (mContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            mContainer = null;
        }
        if(vivoSplashAd!=null) {
            // vivoSplashAd keeps its reference after destroy until the next show replaces it.
            vivoSplashAd.destroy();

        }
    }


}
