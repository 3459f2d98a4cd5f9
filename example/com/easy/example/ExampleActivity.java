/*
 * Builds a screen of buttons that each call one EasySDK entry point, and registers a listener that
 * prints every ad event. It then asks EasySDK to show the privacy prompt; agreeing prints a line.
 * The activity hands its lifecycle steps, permission results and back key to EasySDK's matching
 * methods, so this is how the SDK learns of resume, pause, destroy and exit. Buttons are plain
 * Runnables wired through addButton and stacked vertically in the order they are added.
 */
package com.easy.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.easy.main.EasySDK;
import com.easy.main.iActionInsert;
import com.easy.main.iAdActionListener;
import com.example.mylibrary.EnterCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The example game's main activity: one button for each SDK call, and every ad event printed.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Each button only forwards to EasySDK; what actually appears depends on the SDK's config
        // and backend switches, not on this class.
        addButton(buttons, "横幅广告", new Runnable() {
            public void run() {
                EasySDK.showBannerAd(ExampleActivity.this);
            }
        });
        addButton(buttons, "插屏广告", new Runnable() {
            public void run() {
                // The callback fires once the insert has finished, whether it closed or failed,
                // and is the point where a game would resume play.
                EasySDK.showInsertAd(ExampleActivity.this, new iActionInsert() {
                    @Override
                    public void onInsertEnd() {
                        System.out.println("example: insert ended, the game goes on");
                    }
                });
            }
        });
        addButton(buttons, "加载视频", new Runnable() {
            public void run() {
                EasySDK.loadVideoAd(ExampleActivity.this);
            }
        });
        addButton(buttons, "播放视频", new Runnable() {
            public void run() {
                // Printing isReadyVideo first shows whether an earlier 加载视频 press finished
                // loading; showVideoAd is called either way.
                System.out.println("example: video ready " + EasySDK.isReadyVideo());
                EasySDK.showVideoAd(ExampleActivity.this);
            }
        });
        addButton(buttons, "开屏广告", new Runnable() {
            public void run() {
                EasySDK.showSplashAd(ExampleActivity.this);
            }
        });
        addButton(buttons, "菜单", new Runnable() {
            public void run() {
                EasySDK.showMoreLess(ExampleActivity.this);
            }
        });
        addButton(buttons, "隐藏菜单", new Runnable() {
            public void run() {
                EasySDK.hideMoreLess(ExampleActivity.this);
            }
        });
        setContentView(buttons);

        // A dynamic proxy stands in for all of iAdActionListener's methods at once, so none has to
        // be written out; every call, whatever its name, goes to invoke.
        EasySDK.setAdActionListener((iAdActionListener) Proxy.newProxyInstance(getClassLoader(),
                new Class<?>[]{iAdActionListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        StringBuilder line = new StringBuilder("example: ad event " + method.getName());
                        // Starting at index 1 skips the first argument, the Activity that every
                        // listener method takes, so onBannerError(activity, 3, "no fill") prints
                        // "example: ad event onBannerError 3 no fill". The args null check covers
                        // calls with no arguments.
                        for (int i = 1; args != null && i < args.length; i++) {
                            line.append(' ').append(args[i]);
                        }
                        System.out.println(line);
                        // Every listener method returns void, so null is the value to give back.
                        return null;
                    }
                }));
        // This is called after the content view and ad listener are in place; enter runs once the
        // player agrees.
        EasySDK.showPrivacy(this, new EnterCallback() {
            @Override
            public void enter() {
                System.out.println("example: privacy agreed, entering the game");
            }
        });
    }

    /**
     * action is final so the anonymous click listener can capture it; each click runs it on the
     * main thread.
     */
    private void addButton(LinearLayout parent, String text, final Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.run();
            }
        });
        parent.addView(button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EasySDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EasySDK.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // EasySDK is told before super.onDestroy, while the activity has not yet gone through its
        // own teardown.
        EasySDK.onDestory(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on after the framework's handling, with the same request code so
        // EasySDK can match its own requests.
        EasySDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back no longer finishes the activity; leaving the
        // game is left to EasySDK.onExitGame.
        EasySDK.onExitGame(this);
    }
}
