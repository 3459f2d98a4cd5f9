/*
 * Covers how the example game starts: the config read from easy.json, the first-launch privacy
 * dialog with its pages, agreeing and disagreeing, and a later launch with consent already stored.
 * It also covers broken config, a channel that is rejected, the permission request and the
 * permission-settings dialog. Standard output is captured around each test, so entered() can tell
 * whether the example's enter callback printed its line. assertStarted is the shared check that
 * the platform, media id, union init, health notice and /init request all came up, and it ends by
 * taking /init from the mock server.
 */
package com.easy;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.easy.example.ExampleActivity;
import com.easy.main.EasySDK;
import com.easy.main.HealthNoticeActivity;
import com.easy.main.PreferenceUtil;
import com.easy.main.entity.GameEntity;
import com.easy.sdk.CommDialogManager;
import com.easy.sdk.vivob.VivoSDK;
import com.vivo.mobilead.unified.base.StandInAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends SdkTestBase {
    /**
     * Kept so the real stdout can be put back after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureOutput() {
        // Autoflush is on, so each printed line is in the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /** The example's EnterCallback prints this line. */
    private boolean entered() {
        return out.toString().contains("example: privacy agreed");
    }

    /** The vivo platform with the ids from easy.json, the health notice and the init request. */
    private void assertStarted(ExampleActivity activity) throws Exception {
        assertTrue(EasySDK.mBasePlatform.getiAd() instanceof VivoSDK);
        assertEquals("easy-demo-media-id", StandInAd.mediaId);
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.startsWith("initSdk appId=easy-demo-app-id"));
        // getNextStartedActivity takes the intent off the shadow's list, so each started activity
        // can be checked only once.
        assertEquals(HealthNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Init is awaited only after the synchronous checks; by then the request has been recorded
        // by the server.
        awaitInit();
        assertEquals("/init", server.takeRequest().getPath());
    }

    private void storeAgreed() {
        // Stores consent as if it had been given on an earlier launch, so the privacy dialog is
        // skipped.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), EasySDK.YesPrivacyKey, true);
    }

    @Test
    public void firstLaunchAgreeEntersAndStartsVivoPlatformAndInit() throws Exception {
        // Values loaded from the easy.json asset when the application starts, joined into one
        // string so a mismatch shows every field; serverUrl is still the file's value, before
        // startServer points it at the mock.
        assertEquals("vivo easy-demo-umeng-key 0 easy-demo-media-id easy-demo-app-id http://localhost:8765 "
                        + "easy-demo-banner 0 easy-demo-insert 1 easy-demo-video easy-demo-splash Easy Game",
                GameEntity.currentChannel + " " + GameEntity.umengKey + " " + GameEntity.gameOrientation + " "
                        + GameEntity.mediaId + " " + GameEntity.appId + " " + GameEntity.serverUrl + " "
                        + GameEntity.bannerAdId + " " + GameEntity.bannerIsTop + " " + GameEntity.insertAdId + " "
                        + GameEntity.insertAdType + " " + GameEntity.videoAdId + " " + GameEntity.splashAdId + " "
                        + GameEntity.gameName);
        startServer("{}");
        ExampleActivity activity = startGame();
        // Consent stays false until the positive button is pressed.
        assertFalse(EasySDK.getYesPrivacy(activity));
        pressDialogButton(BUTTON_POSITIVE);

        assertTrue(EasySDK.getYesPrivacy(activity));
        assertTrue(entered());
        assertStarted(activity);
    }

    private static TextView view(Dialog dialog, String id) {
        Context c = dialog.getContext();
        return (TextView) dialog.findViewById(c.getResources().getIdentifier(id, "id", c.getPackageName()));
    }

    /** Opens a page from its link in the privacy dialog, checks it has text, closes it, gives its title. */
    private static String readPage(Dialog privacy, String link) {
        // Clicks the link in the privacy dialog; the page opens in the dialog held by
        // CommDialogManager, and its text must be longer than 50 characters.
        view(privacy, link).performClick();
        idle(0);
        Dialog page = CommDialogManager.getInstance().mDialog;
        assertTrue(page.isShowing());
        assertTrue(view(page, "tv_page_text").getText().length() > 50);
        String title = view(page, "tv_page_title").getText().toString();
        view(page, "btn_page_close").performClick();
        idle(0);
        assertFalse(page.isShowing());
        return title;
    }

    @Test
    public void privacyPagesCanBeReadAndDisagreeDoesNotEnter() {
        // No mock server is started, since disagreeing must not lead to an init request.
        ExampleActivity activity = startGame();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", readPage(privacy, "tv_privacy_link"));
        assertEquals("用户协议", readPage(privacy, "tv_agreement_link"));
        assertTrue(privacy.isShowing());

        // Disagreeing keeps consent false, skips the enter callback and the platform, and finishes
        // the activity.
        privacy.getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(EasySDK.getYesPrivacy(activity));
        assertFalse(entered());
        assertNull(EasySDK.mBasePlatform);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchStartsAtOnceWithoutDialog() throws Exception {
        startServer("{}");
        storeAgreed();
        ExampleActivity activity = startGame();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(entered());
        assertStarted(activity);
    }

    private static Application withAssets(final AssetManager assets) {
        // A bare Application that returns itself as the application context and returns the given
        // assets, so onInit reads easy.json from them.
        return new Application() {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void missingOrBrokenConfigAndUnknownChannelStopStartup() throws Exception {
        // A temporary apk holding an easy.json that is cut off after its first field, so it cannot
        // be parsed.
        File apk = File.createTempFile("broken", ".apk");
        apk.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/easy.json"));
        zip.write("{\"channel\": \"vivo\",".getBytes("UTF-8"));
        zip.close();
        AssetManager broken = new AssetManager();
        broken.addAssetPath(apk.getPath());
        // An empty AssetManager has no easy.json, and the broken one has invalid JSON; both must
        // fail with the same message.
        for (AssetManager assets : new AssetManager[]{new AssetManager(), broken}) {
            Application app = withAssets(assets);
            assertEquals("load game config param happen unkown error...",
                    assertThrows(RuntimeException.class, () -> EasySDK.onInit(app)).getMessage());
        }

        // A channel that startup rejects; consent is stored so that startup goes straight on to
        // the channel check.
        GameEntity.currentChannel = "oppo";
        storeAgreed();
        assertEquals("please check the config param currentChannel value is Right?",
                assertThrows(RuntimeException.class, this::startGame).getMessage());
    }

    @Test
    public void requirePermissionAsksWithCode1000AndResultStartsInit() throws Exception {
        startServer("{}");
        ExampleActivity activity = startGame();
        // The permissions are not granted, so a request with code 1000 is made and the platform is
        // not created yet.
        EasySDK.requirePermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(EasySDK.OppoPermissions, request.requestedPermissions);
        assertNull(EasySDK.mBasePlatform);

        // A result with another code (1001) is ignored; only code 1000 starts the platform. new
        // int[3] is all zeros, and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[3]);
        assertNull(EasySDK.mBasePlatform);
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[3]);
        assertStarted(activity);
    }

    @Test
    public void requirePermissionWithPermissionsHeldStartsAtOnce() throws Exception {
        startServer("{}");
        ExampleActivity activity = startGame();
        // With every permission granted beforehand, no request is made and startup goes on at
        // once.
        shadowOf(activity.getApplication()).grantPermissions(EasySDK.OppoPermissions);
        EasySDK.requirePermission(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertStarted(activity);
    }

    @Test
    public void permissionDialogSettingsOpensAppDetailsAndCancelEndsProcess() {
        // With this channel and consent stored, the dialog's positive button opens this app's
        // details page in settings and finishes the activity, without entering and without killing
        // the process.
        GameEntity.currentChannel = "mi";
        storeAgreed();
        ExampleActivity activity = startGame();
        pressDialogButton(BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(entered());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // After a result where both entries are -1 (PERMISSION_DENIED), the newest dialog's
        // negative button ends the process.
        activity.onRequestPermissionsResult(1000, EasySDK.MiPermissions, new int[]{-1, -1});
        pressDialogButton(BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
