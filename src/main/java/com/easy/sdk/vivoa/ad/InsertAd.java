/*
 * Loads and shows a vivo interstitial ad on demand. load does nothing. show builds a new
 * UnifiedVivoInterstitialAd, stores it in vivoInterstitialAd and starts its load, and the ready
 * callback displays it only if it is still the current ad. close clears the field, which is how a
 * pending ready callback learns that its ad was closed or replaced.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.util.Log;

import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.BaseAd;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InsertAd extends BaseAd {

    /**
     * The latest interstitial; null after close.
     */
    private UnifiedVivoInterstitialAd vivoInterstitialAd = null;
    public InsertAd(String adId,String timeStamp) {
        super(adId,"Insert",timeStamp);

    }

    @Override
    public void load(Activity activity, iAdActionListener listener) {

    }

    @Override
    public void show(final Activity activity, final iAdActionListener listener) {
        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com","下载"));
        AdParams params = builder.build();
        // A one-element array lets the anonymous listener refer to its own ad, because a plain
        // local assigned in the same expression that creates the listener could not be captured.
        final UnifiedVivoInterstitialAd[] thisAd = new UnifiedVivoInterstitialAd[1];
        // Both references get the same object. For example, if show runs twice, the first ad's
        // ready callback finds a different object in the field and does not display.
        vivoInterstitialAd = thisAd[0] = new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d("VivoSDK", "inert ready: ");
                // Showing right in the ready callback means each show call costs one network load
                // before anything appears. An ad that was closed or replaced by a later show is
                // not shown.
                if (thisAd[0] == vivoInterstitialAd) {
                    thisAd[0].showAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VivoSDK", "inert error: "+vivoAdError.getCode()+";"+vivoAdError.getMsg());
                if(listener!=null) {
                    listener.onInsertError(activity,vivoAdError.getCode(),vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick() {
                Log.d("VivoSDK", "inert click: ");
                if(listener!=null) {
                    listener.onInsertClicked(activity);
                }
                // Close runs before the click is reported, so the field is already cleared.
                close(activity);
                reportAdAction(activity,"click");
            }

            @Override
            public void onAdShow() {
                Log.d("VivoSDK", "inert show: ");
                if(listener!=null) {
                    listener.onInsertShow(activity);
                }
                reportAdAction(activity,"show");
            }

            @Override
            public void onAdClose() {
                Log.d("VivoSDK", "inert close: ");
                if(listener!=null) {
                    listener.onInsertCloseed(activity);
                }
                close(activity);
            }
        });
        if(vivoInterstitialAd!=null) {
            vivoInterstitialAd.loadAd();
        }
    }

    @Override
    public void close(Activity activity) {
        // This only drops the reference and does not destroy the SDK object; a ready callback
        // still pending for it will then skip showAd.
        if(vivoInterstitialAd!=null) {
            vivoInterstitialAd = null;
        }
    }
}
