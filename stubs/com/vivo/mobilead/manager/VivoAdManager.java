// Stand-in for the vivo ad SDK's manager: init records the media id that every ad load checks.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    /**
     * Records the media id, then tells the callback on the main thread: failed when the id is
     * empty, else suceess.
     */
    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        StandInAd.mediaId = config.getMediaId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(StandInAd.mediaId)) {
                    callback.failed(new VivoAdError(StandInAd.ERROR_NOT_INIT, "media id is empty"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
