/*
 * Robolectric tests of the back-key exit dialog, of login forwarding, and of teardown when the
 * activity is destroyed. Each runs against a backend started by the shared base class. Back
 * presses are sent as a full key down and up followed by an idle. Logins are counted from log
 * lines, and views are found by their text in the activity's window.
 */
package com.easy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.easy.example.ExampleActivity;
import com.easy.main.EasySDK;
import com.easy.main.entity.GameEntity;
import com.easy.sdk.CommDialogManager;
import com.easy.sdk.vivoa.ad.PauseGameDialogManager;
import com.easy.sdk.vivob.VivoSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

public class ExitTest extends SdkTestBase {

    private static void back(Activity activity) {
        // Sends both down and up so the activity sees a complete press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    @Test
    public void backKeyAsksToExitOnlyAfterInitAndOnlyConfirmEndsProcess() throws Exception {
        final CountDownLatch answer = new CountDownLatch(1);
        // The init answer is held until the latch counts down, so the test can act after agreeing
        // but before init completes.
        startHeldServer(new MockResponse().setBody("{}"), answer);
        ExampleActivity activity = startGame();
        Dialog privacy = ShadowDialog.getLatestDialog();
        pressDialogButton(BUTTON_POSITIVE);
        back(activity); // the platform is there, the init request is not answered yet
        // Back before init opens no dialog: the latest one is still the privacy prompt.
        assertSame(privacy, ShadowDialog.getLatestDialog());

        answer.countDown();
        awaitInit();
        back(activity);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", exit.getButton(BUTTON_POSITIVE).getText().toString());
        // The negative button only dismisses: the activity keeps running and the process is not
        // killed.
        pressDialogButton(BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        back(activity);
        pressDialogButton(BUTTON_POSITIVE);
        // ShadowProcess records the kill of the app's own pid that the positive button causes.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static int logins() {
        int n = 0;
        // Each log line on the "VivoUnionSDK" tag that starts with the login prefix and the demo
        // app id counts as one login.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoUnionSDK")) {
            if (item.msg.startsWith("login appId=easy-demo-app-id")) n++;
        }
        return n;
    }

    @Test
    public void loginReachesUnionSdkOnlyOncePlatformExists() throws Exception {
        startServer("{}");
        ExampleActivity activity = startGame();
        EasySDK.onLoginGame(activity);
        // Before the user agrees, a login call does nothing.
        assertEquals(0, logins());
        pressDialogButton(BUTTON_POSITIVE); // the start logs in
        // Agreeing starts the platform, which logs in once; an explicit call afterwards adds a
        // second login.
        assertEquals(1, logins());
        EasySDK.onLoginGame(activity);
        assertEquals(2, logins());
        // Lets the init request finish before the test ends.
        awaitInit();
    }

    private static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case. Only the
        // activity's own window is searched, not dialog windows.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void press(Activity activity, String button) {
        find(activity, button).get(0).performClick();
        idle(0);
    }

    @Test
    public void destroyClosesAdsAndDialogsAndLaterAdCallsDoNothing() throws Exception {
        startServer("{}");
        ExampleActivity activity = startAndInit(); // mode 0 shows the banner
        VivoSDK ad = (VivoSDK) EasySDK.mBasePlatform.getiAd();
        // With type 2, the game's insert button opens PauseGameDialogManager's dialog.
        GameEntity.insertAdType = 2;
        press(activity, "插屏广告");
        press(activity, "加载视频");
        press(activity, "菜单");
        // Opens the menu and then its privacy entry, which shows a page in CommDialogManager's
        // dialog.
        activity.findViewById(activity.getResources().getIdentifier("list_privacy", "id", activity.getPackageName())).performClick();
        idle(0);
        Dialog nativeInsert = PauseGameDialogManager.getInstance().mDialog;
        Dialog page = CommDialogManager.getInstance().mDialog;
        assertTrue(nativeInsert.isShowing() && page.isShowing());
        // One close control is found in the activity's window while both dialogs are open.
        assertEquals(1, find(activity, "关闭").size());
        assertTrue(ad.mBannerAd != null && ad.mNativeAd != null && ad.mVideoAd != null);

        // Destroying the activity drives the SDK's teardown. Ad views and dialogs go away, all
        // four ad fields are nulled, and EasySDK drops its mode, platform and listener list.
        controller.pause().stop().destroy();
        assertEquals(0, find(activity, "关闭").size());
        assertFalse(nativeInsert.isShowing() || page.isShowing());
        assertTrue(ad.mBannerAd == null && ad.mNativeAd == null && ad.mInsertAd == null && ad.mVideoAd == null);
        assertTrue(EasySDK.mBaseMode == null && EasySDK.mBasePlatform == null && EasySDK.adActionListeners == null);

        // The recorder is installed again so the next part can show that later ad calls produce no
        // events.
        EasySDK.setAdActionListener(recorder());
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (String button : new String[]{"横幅广告", "插屏广告", "加载视频", "播放视频", "开屏广告"}) {
            press(activity, button);
        }
        // Gives any timed ad work six seconds to run; none appears.
        idle(6000);
        assertFalse(EasySDK.isReadyVideo());
        assertEquals(0, find(activity, "关闭").size());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(events.isEmpty());

        // A later launch starts the platform and the SDK again; the new init builds a fresh mode.
        startGame(); // the game comes back: a later launch starts the platform and the SDK again
        awaitInit();
        assertNotNull(EasySDK.mBaseMode);
    }
}
