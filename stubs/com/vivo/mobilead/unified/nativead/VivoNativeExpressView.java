// Stand-in for the vivo ad SDK's native express view: the placeholder ad the express ad delivers.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAd ad;

    VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAd ad) {
        super(context);
        this.ad = ad;
    }

    /** Stops the ad's pending callbacks and takes the view off its parent. */
    public void destroy() {
        ad.destroy(this);
    }
}
