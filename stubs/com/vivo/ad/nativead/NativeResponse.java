// Stand-in for the vivo ad SDK's native (feed) ad data, as the project's feed views read it.
// Interface only: the stand-in SDK serves no feed ads, so a game or test supplies one.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {
    int[] getImgDimensions();

    List<String> getImgUrl();

    String getIconUrl();

    int getAdType();

    String getTitle();

    String getDesc();

    int getAPPStatus();

    Bitmap getAdLogo();

    String getAdMarkUrl();

    String getAdMarkText();

    String getAdTag();

    void registerView(VivoNativeAdContainer container, View view);
}
