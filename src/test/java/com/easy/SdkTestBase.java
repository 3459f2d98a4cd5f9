package com.easy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.easy.e.SplashAdMode;
import com.easy.example.ExampleActivity;
import com.easy.example.ExampleApplication;
import com.easy.main.EasySDK;
import com.easy.main.entity.GameEntity;
import com.easy.main.entity.InitEntity;
import com.easy.main.iAdActionListener;
import com.easy.sdk.CommDialogManager;
import com.easy.sdk.MoreLessView;
import com.easy.sdk.vivoa.ad.PauseGameDialogManager;
import com.easy.sdk.vivob.VivoSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.unified.base.StandInAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;

/**
 * Runs the example game under Robolectric, as a user starts it, and puts the SDK's static state
 * back after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class SdkTestBase {
    /**
     * Synchronized because events are added from OkHttp's thread as well as the main thread.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    protected MockWebServer server = null;
    protected ActivityController<ExampleActivity> controller = null;

    /** The game's main activity, created, started and resumed; the privacy dialog is up on first launch. */
    protected ExampleActivity startGame() {
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs tasks posted during setup, such as showing the privacy dialog.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Presses a button of the newest alert dialog. */
    protected static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs what the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the game, agrees to the privacy terms and waits for the backend's answer. */
    protected ExampleActivity startAndInit() throws InterruptedException {
        ExampleActivity activity = startGame();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitInit();
        return activity;
    }

    protected static void awaitInit() throws InterruptedException {
        // Waits at most 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && !EasySDK.isInit; i++) {
            Thread.sleep(50);
        }
        assertTrue("the init request did not finish", EasySDK.isInit);
        // The mode is made just after isInit is set, on OkHttp's thread.
        for (int i = 0; i < 100 && EasySDK.mBaseMode == null; i++) {
            Thread.sleep(20);
        }
        // Runs the main-looper tasks that init posted.
        ShadowLooper.idleMainLooper();
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A backend answering /init with the given settings and every report with {"code":0}. */
    protected MockWebServer startServer(String initSettings) throws Exception {
        // A latch with count 0 never blocks, so answers go out at once.
        return startHeldServer(new MockResponse().setBody(initSettings), new CountDownLatch(0));
    }

    /** Like startServer, but each answer waits (10 s at most) until the gate is opened. */
    protected MockWebServer startHeldServer(final MockResponse initAnswer, final CountDownLatch gate) throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The timeout lets answers go out after 10 s even if the gate is never opened, so
                // a test cannot hang. The result of await is not checked.
                gate.await(10, TimeUnit.SECONDS);
                return request.getPath().equals("/init") ? initAnswer : new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        // Must be set before the init request is sent.
        GameEntity.serverUrl = server.url("/").toString();
        return server;
    }

    /** Records each ad event by its method name, followed by its code where it has one. */
    protected iAdActionListener recorder() {
        return (iAdActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{iAdActionListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        events.add(args.length > 1 ? method.getName() + " " + args[1] : method.getName());
                        return null;
                    }
                });
    }

    @After
    public void resetSdk() throws Exception {
        // Null in tests that never started a backend.
        if (server != null) {
            server.shutdown();
        }
        // The SDK keeps this state in static fields. Each one is put back to the value the next
        // test expects to start from.
        EasySDK.mBasePlatform = null;
        EasySDK.mBaseMode = null;
        EasySDK.adActionListeners = null;
        EasySDK.isInit = false;
        EasySDK.MainLocalName = "";
        EasySDK.mLastPlaySplashTime = 0;
        InitEntity.adMode = 0;
        InitEntity.isEnableAd = 1;
        InitEntity.nTime = 60 * 1000L;
        InitEntity.bTime = 30 * 1000L;
        InitEntity.isShowBannerAd = 1;
        GameEntity.bannerHeight = "4.0";
        GameEntity.ageLimit = 8;
        // Copied from nTime after nTime has been reset, so this line must stay below it.
        SplashAdMode.lastTime = InitEntity.nTime;
        VivoSDK.isPlayingVideo = false;
        VivoSDK.isPlayingInsert = false;
        VivoSDK.LastPlayingInsertAdTime = 0L;
        VivoSDK.mCurrentActivity = null;
        StandInAd.mediaId = null;
        UMConfigure.isInit = false;
        MobclickAgent.pageMode = null;
        CommDialogManager.instance = null;
        PauseGameDialogManager.instance = null;
        // The field is private, so it is cleared through reflection.
        Field moreLess = MoreLessView.class.getDeclaredField("instance");
        moreLess.setAccessible(true);
        moreLess.set(null, null);
    }
}
