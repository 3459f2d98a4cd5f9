/*
 * Fetches a vivo reward video in load and plays it when show is called, keeping one ad object
 * between the two calls. The ad listener and the media listener pass ready, show, click, close,
 * failure, playback error and completion to the caller's listener. They also keep the static
 * VivoSDK.isPlayingVideo flag in step, calling setExtParams after each change. BannerAd reads that
 * flag, so a banner requested while the video plays is not added to the content view. close only
 * releases the ad object, so show after close does nothing until load runs again.
 */
package com.easy.sdk.vivob.ad;

import android.app.Activity;
import android.util.Log;

import com.easy.main.iAdActionListener;
import com.easy.sdk.vivob.BaseAd;
import com.easy.sdk.vivob.VivoSDK;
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

    public RewardVideo(String adId, String timeStamp) {
        super(adId, "Video", timeStamp);
    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {

        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "下载"));
        AdParams params = builder.build();

        mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, params, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "video show: ");

                // Set here and again in onVideoPlay; cleared on close, on ad failure or on a video
                // error.
                VivoSDK.isPlayingVideo = true;
                VivoSDK.setExtParams();

                if (listener != null) {
                    listener.onVideoShow(activity);
                }

                reportAdAction(activity, "show");
            }

            @Override
            public void onAdClick() {
                Log.d("VivoSDK", "video click: ");

                if (listener != null) {
                    listener.onVideoClicked(activity);
                }

                reportAdAction(activity, "click");
            }

            @Override
            public void onAdClose() {
                Log.d("VivoSDK", "video close: ");
                VivoSDK.isPlayingVideo = false;
                VivoSDK.setExtParams();
                if (listener != null) {
                    listener.onVideoCloseed(activity);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "video error: " + vivoAdError.getCode() + ";" + vivoAdError.getMsg());

                // A load failure also clears the flag, so banners go back to using their own
                // container.
                VivoSDK.isPlayingVideo = false;
                VivoSDK.setExtParams();

                if (listener != null) {
                    listener.onVideoLoadFail(activity);
                }
            }

            @Override
            public void onAdReady() {
                Log.d("VivoSDK", "video onAdReady: ");
                // Reports load success; show does not check readiness itself and needs only a
                // non-null ad object.
                if (listener != null) {
                    listener.onVideoLoadSucess(activity);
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
                VivoSDK.isPlayingVideo = true;
                VivoSDK.setExtParams();
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                VivoSDK.isPlayingVideo = false;
                VivoSDK.setExtParams();
                if (listener != null) {
                    listener.onVideoError(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                // Completion is reported separately from close and leaves the playing flag
                // unchanged.
                if (listener != null) {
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
        // Null when load never ran or close has run since, in which case the call is silently
        // skipped.
        if (mUnifiedVivoRewardVideoAd != null) {
            mUnifiedVivoRewardVideoAd.showAd(activity);
        }
    }


    @Override
    public void close(Activity activity) {
        if (mUnifiedVivoRewardVideoAd != null) {
            mUnifiedVivoRewardVideoAd = null;
        }
    }
}
