// Stand-in for the vivo ad SDK's reward video: a red placeholder "激励视频" in a full-screen dialog
// that "plays" for a fixed time, then completes and grants the reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** loadAd gives onAdFailed or onAdReady; showAd then plays the video. */
public class UnifiedVivoRewardVideoAd extends StandInAd {
    /** How long the placeholder video plays before it completes. */
    private static final long VIDEO_MILLIS = 5000;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready = false;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        }
    };

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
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

    /**
     * Does nothing before onAdReady, or a second time. Gives onAdShow and onVideoStart, then after
     * VIDEO_MILLIS onVideoCompletion and onRewardVerify. Closing the dialog gives onAdClose; closed
     * before the end, the video never completes and grants no reward.
     */
    public void showAd(Activity showOn) {
        if (!ready) {
            return;
        }
        ready = false;
        showInDialog(showOn, 0xFFC62828, "激励视频", new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                postDelayed(complete, VIDEO_MILLIS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                removeCallbacks(complete);
                listener.onAdClose();
            }
        });
    }
}
