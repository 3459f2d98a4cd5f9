/*
 * Requests a vivo interstitial and displays it as soon as it is ready; load does nothing, so show
 * both fetches and displays. Each show replaces the field with a new ad object. close only drops
 * that field, and the ready check compares against it. The show and close callbacks update the
 * static interstitial flag and last-shown time on VivoSDK and call its setExtParams before the
 * caller's listener hears about the event.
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
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InsertAd extends BaseAd {
    private UnifiedVivoInterstitialAd vivoInterstitialAd = null;

    public InsertAd(String adId, String timeStamp) {
        super(adId, "Insert", timeStamp);
    }

    @Override
    public void load(Activity activity, iAdActionListener listener) {
    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "下载"));
        AdParams params = builder.build();

        // The one-element array lets the anonymous listener refer to the very ad object it belongs
        // to, which has not been assigned yet when the listener is built.
        final UnifiedVivoInterstitialAd[] thisAd = new UnifiedVivoInterstitialAd[1];
        vivoInterstitialAd = thisAd[0] = new UnifiedVivoInterstitialAd(activity, params,
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        Log.d("VivoSDK", "inert ready: ");
                        // Shown as soon as it is ready, so calling show is enough to display it;
                        // an ad that was closed or replaced by a later show is not.
                        if (thisAd[0] == vivoInterstitialAd) {
                            thisAd[0].showAd();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("VivoSDK", "inert click: ");

                        if (listener != null) {
                            listener.onInsertClicked(activity);
                        }

                        // A click drops the reference before reporting; the ad already on screen
                        // is not touched.
                        close(activity);
                        reportAdAction(activity, "click");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("VivoSDK", "inert show: ");
                        // The flag and timestamp are static on VivoSDK, so other ad classes read
                        // them; onAdClose clears the flag again.
                        VivoSDK.isPlayingInsert = true;
                        VivoSDK.LastPlayingInsertAdTime = System.currentTimeMillis();
                        VivoSDK.setExtParams();

                        if (listener != null) {
                            listener.onInsertShow(activity);
                        }

                        reportAdAction(activity, "show");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("VivoSDK", "inert close: ");
                        VivoSDK.isPlayingInsert = false;
                        VivoSDK.setExtParams();
                        if (listener != null) {
                            listener.onInsertCloseed(activity);
                        }

                        close(activity);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        // A failure only notifies the listener; the field keeps pointing at the
                        // failed ad until the next show or close.
                        Log.d("VivoSDK", "inert error: " + vivoAdError.getCode() + ";" + vivoAdError.getMsg());
                        if (listener != null) {
                            listener.onInsertError(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                        }
                    }
                });

        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.loadAd();
        }
    }


    @Override
    public void close(Activity activity) {
        // Closing only releases the reference, and that is what gates showAd in onAdReady.
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd = null;
        }
    }
}
