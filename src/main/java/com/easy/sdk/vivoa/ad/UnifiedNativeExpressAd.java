/*
 * Shows a vivo native template ad inside the shared pause dialog. load builds a hidden full-size
 * RelativeLayout and requests an ad 300 wide. When the ad is ready, its view is centered in that
 * layout and the layout is handed to PauseGameDialogManager; show does nothing. A click or a close
 * from the ad calls close, which destroys the ad view, empties and drops the layout and dismisses
 * the dialog. A failure only notifies the listener.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedNativeExpressAd extends BaseAd{
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * Kept so close can destroy the view even after the layout is gone; it is not cleared after
     * destroy.
     */
    private VivoNativeExpressView nativeExpressView;
    /**
     * Hosts the ad view; it is null after close, which makes a late ready callback skip display.
     */
    private RelativeLayout content = null;

    public UnifiedNativeExpressAd(String adId,String timeStamp) {
        super(adId,"NativeInsert",timeStamp);
    }

    @Override
    public void load(final Activity activity, final iAdActionListener listener) {

        content = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);
        content.setVisibility(View.GONE);

        AdParams.Builder builder = new AdParams.Builder(mAdId);
        builder.setVideoPolicy(1);
        //模板视图宽度
        builder.setNativeExpressWidth(300);
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {


            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                // The view is stored before the null check, so close destroys it even if it was
                // never attached.
                nativeExpressView = vivoNativeExpressView;
                if(content!=null) {
                    RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    pl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    content.addView(nativeExpressView,pl);
                    content.setVisibility(View.VISIBLE);
                    // Display happens here on ready rather than in show; the dialog gets the
                    // full-screen layout with the ad centered in it.
                    PauseGameDialogManager.getInstance().show(activity,content);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                if(listener!=null) {
                    listener.onNativeInsertError(activity,vivoAdError.getCode(),vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                if(listener!=null) {
                    listener.onNativeInsertClicked(activity);
                }
                reportAdAction(activity,"click");
                // The listener is told and the click reported before the dialog is dismissed.
                close(activity);
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                if(listener!=null) {
                    listener.onNativeInsertShow(activity);
                }
                reportAdAction(activity,"show");
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                // Close runs first, so the dialog is already gone when onNativeInsertCloseed
                // fires.
                close(activity);
                if(listener!=null) {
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
    public void close(Activity activity) {
        if(nativeExpressView!=null) {
            nativeExpressView.destroy();
        }

        if(content!=null) {
            content.removeAllViews();
            content.setVisibility(View.GONE);
            content = null;
        }

        System.out.println("vivo SDK Native Close...");
        // Dismisses and drops the shared dialog along with anything else it holds.
        PauseGameDialogManager.getInstance().close(activity);
    }
}
