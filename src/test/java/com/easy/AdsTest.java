/*
 * Robolectric tests that drive the example game's buttons and the EasySDK entry points against a
 * backend answer that sets the ad settings. They check what appears on screen and the ordered list
 * of listener events. A typical test starts the server with its JSON, starts and initialises the
 * activity, installs the recording listener and acts. It then compares events through expect,
 * which clears them, so each check covers only what happened since the previous one. The ended
 * field counts how often the game was told an insert is over.
 */
package com.easy;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easy.e.SplashAdMode;
import com.easy.example.ExampleActivity;
import com.easy.main.EasySDK;
import com.easy.main.entity.GameEntity;
import com.easy.main.iActionInsert;
import com.easy.main.iAdActionListener;
import com.easy.sdk.vivoa.ad.PauseGameDialogManager;
import com.easy.sdk.vivob.VivoSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads as the example game reaches them: EasySDK, the mode, VivoSDK, the ad classes, the stand-in. */
public class AdsTest extends SdkTestBase {
    /**
     * Incremented by each onInsertEnd call from the SDK; tests compare it with the number of
     * finished inserts.
     */
    private int ended = 0;
    private final iActionInsert action = new iActionInsert() {
        @Override
        public void onInsertEnd() {
            ended++;
        }
    };

    /** Records each event with all its arguments after the activity. */
    @Override
    protected iAdActionListener recorder() {
        // A dynamic proxy records every method of iAdActionListener without a hand-written
        // override for each. For example, onInsertError(activity, 1002, "position id is empty") is
        // stored as "onInsertError 1002 position id is empty".
        return (iAdActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{iAdActionListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String e = method.getName();
                        for (int i = 1; i < args.length; i++) e += " " + args[i];
                        events.add(e);
                        return null;
                    }
                });
    }

    private ExampleActivity start(String settings) throws Exception {
        // Every test that uses start has banners off. Its settings are spliced in after a comma,
        // so callers pass bare JSON members such as "mode":0.
        startServer("{\"isShowBannerAd\":0," + settings + "}");
        ExampleActivity activity = startAndInit();
        // Installed after init, so only events caused by the test itself are recorded.
        EasySDK.setAdActionListener(recorder());
        return activity;
    }

    private static View find(View v, String text) {
        // Buttons are skipped so that the game's own button with the same text, such as "横幅广告", is
        // not found in place of the ad's label. The search is depth first and returns the first
        // match.
        if (v instanceof TextView && !(v instanceof Button) && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the ad whose word is shown in root (or its close control, "关闭"/"跳过"). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        (text.length() == 2 ? view : (View) view.getParent()).performClick();
        // Runs the work the click posted to the main looper, so its effects are visible to the
        // next assertion.
        idle(0);
    }

    private static void press(ExampleActivity activity, String button) {
        // Clicks every touchable Button with exactly this text, not only the first.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(button)) v.performClick();
        }
        idle(0);
    }

    private static ViewGroup content(ExampleActivity activity) {
        // The container that setContentView fills; the game's view is its first child, and banners
        // and splashes added here are extra children.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void expect(String... expected) {
        // Events are compared in full and in order.
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void bannerShowsWhereIsTopSaysClosesOnTapAndReplacesTheLastOne() throws Exception {
        startServer("{\"isShowBannerAd\":1}");
        ExampleActivity activity = startAndInit();
        ViewGroup content = content(activity);
        assertEquals(2, content.getChildCount()); // the game, and the banner that init shows
        EasySDK.setAdActionListener(recorder());
        // Setting null after the recorder leaves the recorder in place: the next expect still sees
        // onBannerShow.
        EasySDK.setAdActionListener(null);

        press(activity, "横幅广告");
        // Still two children: a new banner replaces the one init showed instead of stacking on it.
        assertEquals(2, content.getChildCount());
        View banner = content.getChildAt(1);
        // With bannerIsTop at its default, the banner sits at the bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        expect("onBannerShow");

        GameEntity.bannerIsTop = 1;
        press(activity, "横幅广告");
        assertEquals(2, content.getChildCount());
        banner = content.getChildAt(1);
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        tap(banner, "横幅广告");
        // Tapping the banner closes it, leaving only the game, and the click is reported after the
        // show.
        assertEquals(1, content.getChildCount());
        expect("onBannerShow", "onBannerClicked");

        // Not in front: the banner goes to a window of its own.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // Marks the package's process as background in the list that GameUtil.isRunInFront reads,
        // so the SDK treats the game as not in front.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        press(activity, "横幅广告");
        assertEquals(1, content.getChildCount());
        View window = null;
        // Scans every window root for the banner's label; the last root that holds it is kept.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (find(root, "横幅广告") != null) window = root;
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        // The out-of-front banner uses an application overlay window placed at the top, centred
        // horizontally.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, lp.gravity);
        expect("onBannerShow");
    }

    @Test
    public void insertAndNativeInsertShowAsInsertAdTypeSaysAndTellTheGameWhenOver() throws Exception {
        ExampleActivity activity = start("\"mode\":0");
        EasySDK.showInsertAd(activity, action);
        idle(0);
        // The plain insert shows in the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), "插屏广告");
        // Clicking the ad does not end the insert; only closing it does, after which ended becomes
        // 1.
        assertEquals(0, ended);
        tap(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(dialog.isShowing());
        assertEquals(1, ended);
        expect("onInsertShow", "onInsertClicked", "onInsertCloseed");

        // Type 2 shows a native insert in PauseGameDialogManager's dialog instead of a plain
        // dialog.
        GameEntity.insertAdType = 2;
        EasySDK.showInsertAd(activity, action);
        idle(0);
        dialog = PauseGameDialogManager.getInstance().mDialog;
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), "原生插屏");
        // Clicking the native insert closes it and ends it at once. The event list therefore has
        // no close event for this first one.
        assertFalse(dialog.isShowing());
        assertEquals(2, ended);
        EasySDK.showInsertAd(activity, action);
        idle(0);
        dialog = PauseGameDialogManager.getInstance().mDialog;
        tap(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(dialog.isShowing());
        assertEquals(3, ended);
        // Event names are spelled as the listener declares them, for example "Closeed".
        expect("onNativeInsertShow", "onNativeInsertClicked", "onNativeInsertShow", "onNativeInsertCloseed");
    }

    @Test
    public void insertAskedAgainBeforeReadyShowsOnlyTheNewOneAndType4WithoutVideoDoesNothing() throws Exception {
        ExampleActivity activity = start("\"mode\":0");
        // Baseline, since earlier dialogs such as the privacy prompt are already counted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        EasySDK.showInsertAd(activity, action);
        // The second call comes before the looper runs, yet only one dialog and one onInsertShow
        // result.
        EasySDK.showInsertAd(activity, action);
        idle(0);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        expect("onInsertShow");

        // Type 4 with no loaded video shows nothing and reports nothing.
        GameEntity.insertAdType = 4;
        EasySDK.showInsertAd(activity, action);
        idle(0);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        expect();
    }

    @Test
    public void insertWithEmptyIdReportsTheErrorAndStillEndsTheInsert() throws Exception {
        ExampleActivity activity = start("\"mode\":0");
        // With an empty position id, both the default type and type 3 report error 1002. Both
        // still count in ended, so a failed insert still releases the game.
        GameEntity.insertAdId = "";
        EasySDK.showInsertAd(activity, action);
        idle(0);
        GameEntity.insertAdType = 3;
        EasySDK.showInsertAd(activity, action);
        idle(0);
        expect("onInsertError 1002 position id is empty", "onNativeInsertError 1002 position id is empty");
        assertEquals(2, ended);
    }

    @Test
    public void rewardVideoLoadsPlaysAndNeedsANewLoadAfterAShow() throws Exception {
        ExampleActivity activity = start("\"mode\":0");
        // Playing before any load shows nothing and records no event.
        press(activity, "播放视频");
        press(activity, "加载视频");
        assertTrue(EasySDK.isReadyVideo());
        press(activity, "播放视频");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(VivoSDK.isPlayingVideo);
        // A shown video no longer counts as ready, so every play needs a fresh load.
        assertFalse(EasySDK.isReadyVideo());
        // Advances the clock five seconds so the play reaches onVideoComplate before the close
        // tap.
        idle(5000);
        tap(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(VivoSDK.isPlayingVideo);
        assertFalse(EasySDK.isReadyVideo());
        expect("onVideoLoadSucess", "onVideoShow", "onVideoComplate", "onVideoCloseed");
        press(activity, "加载视频");
        assertTrue(EasySDK.isReadyVideo());
    }

    @Test
    public void splashShowsOverTheGameAndSkipOrTimeOverCloseIt() throws Exception {
        ExampleActivity activity = start("\"mode\":0");
        // In mode 0, resuming shows no splash; the later expect lists only the two shows started
        // by the button.
        controller.pause().resume(); // mode 0: no splash on resume
        idle(0);
        press(activity, "开屏广告");
        ViewGroup content = content(activity);
        // The splash is added as the last child of the content container.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(find(splash, "开屏广告").isShown());
        tap(splash, "跳过");
        assertNull(find(content, "开屏广告"));
        press(activity, "开屏广告");
        // Without a tap, five seconds of idle end the splash by its timer, which gives the second
        // onSplashCloseed.
        idle(5000);
        assertNull(find(content, "开屏广告"));
        expect("onSplashShow", "onSplashCloseed", "onSplashShow", "onSplashCloseed");
    }

    @Test
    public void resumeShowsASplashOncePer15sAndSplashModeWaitsNTimeInFrontAndBTimeBehind() throws Exception {
        // The SDK reads the wall clock, so 15 s pass by moving its last splash time back.
        ExampleActivity activity = start("\"mode\":1,\"nTime\":60000,\"bTime\":0");
        assertTrue(EasySDK.mBaseMode instanceof SplashAdMode);
        controller.pause().resume();
        idle(0);
        tap(content(activity), "跳过");
        expect("onSplashShow", "onSplashCloseed");

        controller.pause(); // bTime (0) from now on
        // Called directly while the activity is paused, as another screen of the game would call
        // it. The last splash is under 15 s old, so nothing shows.
        EasySDK.onResume(activity); // as another screen of the game: not 15 s yet
        idle(0);
        expect();
        EasySDK.mLastPlaySplashTime -= 15000;
        EasySDK.onResume(activity);
        idle(0);
        // Once the last splash time is 15 s back and bTime is 0, the same call shows a splash.
        expect("onSplashShow");

        EasySDK.mLastPlaySplashTime -= 15000;
        // The two shifts total 30 s, still below the 60000 ms nTime, so resuming in front shows
        // nothing.
        controller.resume(); // in front again: nTime has not passed
        idle(0);
        expect();
    }

    @Test
    public void adCallsDoNothingBeforeInitAndWithAdsOff() throws Exception {
        // Ads are off, and startGame leaves the privacy prompt unanswered, so the first round runs
        // before init.
        startServer("{\"adEnable\":0}");
        ExampleActivity activity = startGame();
        Dialog privacy = ShadowDialog.getLatestDialog();
        EasySDK.setAdActionListener(recorder());
        // Round 0 runs before init; round 1 runs after agreeing and init, with ads off. Both
        // expect the same empty result.
        for (int round = 0; round < 2; round++) {
            EasySDK.showBannerAd(activity);
            EasySDK.showInsertAd(activity, action);
            EasySDK.loadVideoAd(activity);
            idle(0);
            assertFalse(EasySDK.isReadyVideo());
            EasySDK.showVideoAd(activity);
            EasySDK.showSplashAd(activity);
            idle(6000);
            // Only the game's view remains: neither a banner nor a splash was added.
            assertEquals(1, content(activity).getChildCount());
            // No dialog opened after the privacy prompt.
            assertSame(privacy, ShadowDialog.getLatestDialog());
            expect();
            if (round == 0) {
                pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
                awaitInit();
            }
        }
        // Only the round after init reached onInsertEnd; the call made before init told the game
        // nothing.
        assertEquals(1, ended); // ads off: told at once
    }
}
