package com.easy;

import android.content.DialogInterface;

import com.easy.example.ExampleActivity;
import com.easy.main.EasySDK;
import com.easy.main.HealthNoticeActivity;
import com.easy.main.entity.GameEntity;
import com.easy.sdk.vivob.VivoSDK;
import com.vivo.mobilead.unified.base.StandInAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends SdkTestBase {

    @Test
    public void firstLaunchAgreeStartsVivoPlatformAndInit() throws Exception {
        assertEquals("vivo", GameEntity.currentChannel);
        assertEquals("Easy Game", GameEntity.gameName);
        ExampleActivity activity = startGame();
        assertFalse(EasySDK.getYesPrivacy(activity));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(EasySDK.getYesPrivacy(activity));
        assertTrue(EasySDK.mBasePlatform.getiAd() instanceof VivoSDK);
        assertEquals("easy-demo-media-id", StandInAd.mediaId);
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.startsWith("initSdk appId=easy-demo-app-id"));
        assertEquals(HealthNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        awaitInit();
    }
}
