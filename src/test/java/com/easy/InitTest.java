/*
 * Drives the example game through the privacy agreement and the backend's /init answer under
 * Robolectric. It then checks what the SDK sets up from that answer: the login log line, the
 * common params, the health notice, the analytics start, the ad mode, the banner and the ad
 * reports. The agree helpers hold every mock-server answer behind a latch. While the answers are
 * held, the test swaps EasySDK.mBasePlatform for a recording subclass and sets the event recorder,
 * so the mode and banner that the answer triggers land in the shared events list in a known order.
 * awaitBanner polls that list, because the banner is shown from OkHttp's thread.
 */
package com.easy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easy.e.NormalAdMode;
import com.easy.e.SplashAdMode;
import com.easy.example.ExampleActivity;
import com.easy.main.EasySDK;
import com.easy.main.HealthNoticeActivity;
import com.easy.main.entity.GameEntity;
import com.easy.main.entity.InitEntity;
import com.easy.main.platform.BasePlatform;
import com.easy.sdk.comm.EasyComm;
import com.easy.sdk.comm.okhttp.EasyHttp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {
    /**
     * Expected first entry of events: the recording platform's onCreatePlatfrom runs while no ad
     * mode exists yet.
     */
    private static final String CREATED = "onCreatePlatfrom, mode null";

    /**
     * Starts the game on a backend whose /init answer waits until the agreement is given and a
     * platform that records when onCreatePlatfrom runs is in place; then waits for init.
     */
    private ExampleActivity agree(final MockResponse initAnswer) throws Exception {
        // The latch holds every server answer, /init included, so init cannot finish before the
        // platform is swapped below; countDown opens it.
        CountDownLatch gate = new CountDownLatch(1);
        startHeldServer(initAnswer, gate);
        ExampleActivity activity = startGame();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Wraps the platform made by agreeing and reuses its init and ad objects, so the only
        // change is that onCreatePlatfrom records the current mode.
        BasePlatform vivo = EasySDK.mBasePlatform;
        EasySDK.mBasePlatform = new BasePlatform(vivo.getiPlatformInit(), vivo.getiAd()) {
            @Override
            public void onCreatePlatfrom(Activity activity) {
                events.add("onCreatePlatfrom, mode " + EasySDK.mBaseMode);
            }
        };
        // Must be set before the gate opens, or a banner shown straight after init would not be
        // recorded.
        EasySDK.setAdActionListener(recorder());
        // Releases the held answers; from here the /init reply is handled on OkHttp's thread.
        gate.countDown();
        awaitInit();
        return activity;
    }

    private ExampleActivity agree(String initJson) throws Exception {
        return agree(new MockResponse().setBody(initJson));
    }

    /** The banner is shown from OkHttp's thread just after the mode is made. */
    private void awaitBanner() throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all, and runs due main-looper
        // work each round so anything posted there also runs.
        for (int i = 0; i < 100 && !events.contains("onBannerShow"); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Compares the exact list, so a second banner show or any other event fails the test.
        assertEquals(Arrays.asList(CREATED, "onBannerShow"), events);
    }

    @Test
    public void agreeingLogsInSetsCommonParamsAndStartsHealthNotice() throws Exception {
        // An empty JSON answer leaves every setting at the defaults that the base class restores.
        ExampleActivity activity = agree("{}");
        List<ShadowLog.LogItem> union = ShadowLog.getLogsForTag("VivoUnionSDK");
        // Only the last log line under that tag is checked, so earlier init lines there do not
        // matter.
        assertEquals("login appId=easy-demo-app-id: no account signed in", union.get(union.size() - 1).msg);
        JSONObject comm = EasyComm.getCommParams();
        assertEquals("Easy Game", comm.getString("gameName"));
        assertEquals("vivo", comm.getString("channel"));
        assertEquals(HealthNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void healthNoticeShowsTheAgeLimitAndClosesItself() throws Exception {
        // Set before the notice is created; its text must end with the age line for 16.
        EasySDK.setAgeLimit(16);
        Intent notice = shadowOf(agree("{}")).getNextStartedActivity();
        HealthNoticeActivity health = Robolectric.buildActivity(HealthNoticeActivity.class, notice).setup().get();
        TextView text = (TextView) health.findViewById(health.getResources().getIdentifier("tv_health_notice", "id", health.getPackageName()));
        assertTrue(text.getText().toString().endsWith("本游戏适合16岁以上用户"));
        // Runs main-looper work up to 100 ms short of SHOW_TIME and then the last 100 ms, so the
        // notice must finish by SHOW_TIME and not before it.
        idle(HealthNoticeActivity.SHOW_TIME - 100);
        assertFalse(health.isFinishing());
        idle(100);
        assertTrue(health.isFinishing());
    }

    @Test
    public void umengStartsWithKeyAndChannelFromEasyJson() throws Exception {
        agree("{}");
        List<ShadowLog.LogItem> umeng = ShadowLog.getLogsForTag("UMConfigure");
        // The first two lines under that tag are pre-init and then init, both carrying the key and
        // channel from easy.json.
        assertEquals("preInit appkey=easy-demo-umeng-key channel=vivo", umeng.get(0).msg);
        assertTrue(umeng.get(1).msg.startsWith("init appkey=easy-demo-umeng-key channel=vivo"));
        assertTrue(UMConfigure.isInit);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
    }

    @Test
    public void mode0AnswerSetsTheSettingsAndShowsTheBanner() throws Exception {
        // Every value differs from the base-class defaults (nTime 60000, bTime 30000, bannerHeight
        // "4.0"), so each assertion below proves the answer was applied.
        ExampleActivity activity = agree("{\"mode\":0,\"adEnable\":1,\"nTime\":1234,\"bTime\":567,\"isShowBannerAd\":1,\"bannerHeight\":\"6.4\"}");
        // The first recorded request is /init; its body is compared as text, so the field order
        // counts as well as the values.
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("{\"isPlayingVideo\":false,\"isPlayingInsert\":false,\"liat\":0,\"gameName\":\"Easy Game\",\"channel\":\"vivo\",\"pkg\":\""
                + activity.getPackageName() + "\"}", body.toString());
        assertEquals(1234, InitEntity.nTime);
        assertEquals(567, InitEntity.bTime);
        assertEquals("6.4", GameEntity.bannerHeight);
        assertTrue(EasySDK.mBaseMode instanceof NormalAdMode);
        awaitBanner();
    }

    @Test
    public void mode0WithAdsAndBannerOffShowsNoBanner() throws Exception {
        // With both flags at 0, only the platform event appears, even after the looper has run for
        // 100 ms.
        agree("{\"mode\":0,\"adEnable\":0,\"isShowBannerAd\":0}");
        assertEquals(0, InitEntity.isEnableAd);
        assertEquals(0, InitEntity.isShowBannerAd);
        assertTrue(EasySDK.mBaseMode instanceof NormalAdMode);
        idle(100);
        assertEquals(Arrays.asList(CREATED), events);
    }

    @Test
    public void mode1MakesSplashModeAndNoBanner() throws Exception {
        // Mode 1 gives the splash mode, and no banner is shown even though isShowBannerAd is 1.
        agree("{\"mode\":1,\"isShowBannerAd\":1}");
        assertEquals(1, InitEntity.adMode);
        assertTrue(EasySDK.mBaseMode instanceof SplashAdMode);
        idle(100);
        assertEquals(Arrays.asList(CREATED), events);
    }

    @Test
    public void noServerMakesNormalModeAndShowsTheBanner() throws Exception {
        // The server drops the connection after reading /init, yet isInit is still set, as
        // awaitInit requires; the mode is normal and bannerHeight keeps its "4.0" default.
        agree(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        assertTrue(EasySDK.mBaseMode instanceof NormalAdMode);
        assertEquals("4.0", GameEntity.bannerHeight);
        awaitBanner();
    }

    @Test
    public void adShowsAndClicksAndCollectsArePostedWithTheCommonParams() throws Exception {
        ExampleActivity activity = agree("{}");
        awaitBanner();
        // Index 1 of the content view is the layer whose first child is clicked as the banner;
        // index 0 is the example's button row.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        idle(0);
        ViewGroup buttons = (ViewGroup) content.getChildAt(0);
        // The second button of the row shows the interstitial; the first child of the latest
        // dialog's content is then clicked.
        buttons.getChildAt(1).performClick();
        idle(0);
        assertEquals("插屏广告", ((Button) buttons.getChildAt(1)).getText().toString());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(0);
        // A fifth post made directly; the check below lets /adCollect have no tStamp.
        EasyHttp.postAdCollect(activity, new JSONObject().put("adType", "Feed").put("adAction", "collect").put("adId", "feed-1"), null);

        // /init comes first, since it was sent before any ad action.
        assertEquals("/init", server.takeRequest().getPath());
        List<String> posts = new ArrayList<String>();
        // Exactly five reports must follow, each awaited for up to 5 s.
        for (int i = 0; i < 5; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            assertEquals("Easy Game", body.getString("gameName"));
            assertEquals("vivo", body.getString("channel"));
            assertEquals(activity.getPackageName(), body.getString("pkg"));
            assertTrue(body.optLong("tStamp") > 0 || request.getPath().equals("/adCollect"));
            posts.add(request.getPath() + " " + body.getString("adType") + " " + body.getString("adAction") + " "
                    + body.getString("adId") + " " + body.getBoolean("isPlayingInsert") + " " + (body.getLong("liat") > 0));
        }
        // Compared as sets, so the arrival order does not matter; the banner posts carry
        // isPlayingInsert false and no positive liat, while the interstitial posts and the later
        // collect post carry true and a positive liat.
        assertEquals(new HashSet<String>(Arrays.asList(
                "/adState Banner show easy-demo-banner false false",
                "/adState Banner click easy-demo-banner false false",
                "/adState Insert show easy-demo-insert true true",
                "/adState Insert click easy-demo-insert true true",
                "/adCollect Feed collect feed-1 true true")), new HashSet<String>(posts));
    }
}
