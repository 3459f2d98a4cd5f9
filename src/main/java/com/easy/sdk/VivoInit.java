/*
 * Connects the game to the platform through two SDKs. The ad SDK (VivoAdManager) is started with a
 * media id, and the union SDK (VivoUnionSDK) is started with an app id. Privacy consent, login and
 * exit go through the union SDK. Showing and hiding the floating menu is delegated to MoreLessView
 * for the activity passed in.
 */
package com.easy.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.easy.main.iPlatformInit;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoInit implements iPlatformInit {

    @Override
    public void onInit(Application app, String mediaId, String appId, String config) {
        // Both SDKs start in one call here; callers can also start each one on its own through
        // initSDK and initCommplatSDK.
        initSDK(app, mediaId, config);//初始化广告SDK
        initCommplatSDK(app, appId, config);//初始化联运SDK
    }

    @Override
    public void initSDK(Application app, String mediaId, String config) {
        // The controller allows location, phone state, Wi-Fi state and external storage. It
        // returns null for the location and IMEI values themselves, so the app supplies neither
        // value to the SDK.
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(true)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }
                })
                .build();

        VivoAdManager vivoAdManager = VivoAdManager.getInstance();
        // The outcome arrives through the callback and is only logged. Nothing records whether the
        // ad SDK started, so ad loads elsewhere are not gated on it here.
        vivoAdManager.init(app, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d("VivoSDK", "suceess");
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Log.e("VivoSDK", "failed: " + vivoAdError.toString());
            }
        });
    }

    @Override
    public void initCommplatSDK(Application application, String appId, String config) {
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(true);
        VivoUnionSDK.initSdk(application, appId, false, info);
    }

    @Override
    public void onAgreedPrivicy(Activity activity) {
        VivoUnionSDK.onPrivacyAgreed(activity);
    }

    @Override
    public void onLoginGame(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    @Override
    public void onExitGame(Activity activity) {
        // On confirm the process is killed outright, so no activity lifecycle callbacks or
        // onDestroy calls run afterwards; cancel does nothing.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void showMoreLess(Activity activity) {
        // getInstance builds and attaches the overlay on first use, or when the activity differs
        // from the cached one, before it is shown.
        MoreLessView.getInstance(activity).showView();
    }

    @Override
    public void hideMoreLess(Activity activity) {
        // Even hiding creates and attaches the overlay if this activity has none yet, and then
        // hides it.
        MoreLessView.getInstance(activity).hideView();
    }
}
