/*
 * Loads a vivo rewarded video in load and plays it later in show. load builds a
 * UnifiedVivoRewardVideoAd with two listeners. The ad listener turns ready, failure, click, show
 * and close into listener callbacks and reports show and click actions; the media listener
 * forwards playback errors and completion. show only plays an ad that load stored, so load must
 * run first, and the ad should report onVideoLoadSucess before show is called. close just drops
 * the reference.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.util.Log;

import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.BaseAd;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardVideo extends BaseAd {
    /**
     * Set by load and cleared by close; show does nothing while it is null.
     */
    private UnifiedVivoRewardVideoAd mUnifiedVivoRewardVideoAd = null;
    public RewardVideo(String adId,String timeStamp) {
        super(adId,"Video",timeStamp);

    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com","下载"));
        AdParams params = builder.build();
        // Each load replaces the previous ad object without destroying it.
        mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, params, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d("VivoSDK", "video onAdReady: ");
                if(listener!=null) {
                    // Tells the caller that show can now be called.
                    listener.onVideoLoadSucess(activity);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "video error: "+vivoAdError.getCode()+";"+vivoAdError.getMsg());
                if(listener!=null) {
                    listener.onVideoLoadFail(activity);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("VivoSDK", "video click: ");
                if(listener!=null) {
                    listener.onVideoClicked(activity);
                }
                // Unlike the other ad types, a click here does not close the ad.
                reportAdAction(activity,"click");
            }

            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "video show: ");
                if(listener!=null) {
                    listener.onVideoShow(activity);
                }
                reportAdAction(activity,"show");
            }

            @Override
            public void onAdClose() {
                Log.d("VivoSDK", "video close: ");
                if(listener!=null) {
                    listener.onVideoCloseed(activity);
                }
            }

            @Override
            public void onRewardVerify() {

            }
        });

        mUnifiedVivoRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // Playback errors carry a code and a message, while load failures go to
                // onVideoLoadFail without either.
                if(listener!=null) {
                    listener.onVideoError(activity,vivoAdError.getCode(),vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                if(listener!=null) {
                    listener.onVideoComplate(activity);
                }
            }

            @Override
            public void onVideoCached() {

            }
        });
        mUnifiedVivoRewardVideoAd.loadAd();
    }

    @Override
    public void show(Activity activity, iAdActionListener listener) {
        if(mUnifiedVivoRewardVideoAd!=null) {
            // The ad plays on the activity passed here, which may differ from the one given to
            // load. The listener argument is ignored, so callbacks go to the listener captured in
            // load.
            mUnifiedVivoRewardVideoAd.showAd(activity);
        }
    }

    @Override
    public void close(Activity activity) {
        // Drops the ad without destroying it; a new load is needed before the next show.
        if(mUnifiedVivoRewardVideoAd!=null) {
            mUnifiedVivoRewardVideoAd = null;
        }
    }

}
