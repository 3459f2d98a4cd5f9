/*
 * Runs the example under Robolectric in one test. It builds the activity, screenshots the privacy
 * prompt, agrees, and waits for EasySDK to report init. It then starts the health notice from the
 * recorded intent, lets its timer run, and takes two more screenshots. Results are printed rather
 * than asserted, so the test fails only on an exception.
 */
package com.easy.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.easy.main.EasySDK;
import com.easy.main.HealthNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the example game as Android would, with Robolectric as the host: the application, then the
 * main activity. It prints what happens and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        // setup drives create, start, post-create, resume and visible, so onCreate has run; idling
        // the main looper then runs anything it posted.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("example: screenshot " + Screenshot.save(activity.getResources().getDisplayMetrics(), "example-privacy.png"));

        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Polls at most 300 times at 100 ms each, about 30 s, for EasySDK.isInit; the loop stops
        // early once it is true, and the printout below tells whether it timed out.
        for (int i = 0; i < 300 && !EasySDK.isInit; i++) {
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("example: SDK init " + (EasySDK.isInit ? "finished" : "not finished"));

        // Robolectric only records started activities; the start opens the health notice as Android would.
        Intent notice = Shadows.shadowOf(activity).getNextStartedActivity();
        // Building with the recorded intent gives the activity whatever extras that start carried.
        ActivityController<HealthNoticeActivity> health = Robolectric.buildActivity(HealthNoticeActivity.class, notice).setup();
        System.out.println("example: screenshot " + Screenshot.save(activity.getResources().getDisplayMetrics(), "example-health.png"));
        // Advancing the main looper's clock by exactly SHOW_TIME lets the notice's delayed finish
        // run, so isFinishing should print true.
        ShadowLooper.idleMainLooper(HealthNoticeActivity.SHOW_TIME, TimeUnit.MILLISECONDS);
        System.out.println("example: health notice closed " + health.get().isFinishing());
        // The notice's lifecycle is ended before the last screenshot, which is meant to show the
        // game screen.
        health.pause().stop().destroy();
        System.out.println("example: screenshot " + Screenshot.save(activity.getResources().getDisplayMetrics(), "example-game.png"));
    }
}
