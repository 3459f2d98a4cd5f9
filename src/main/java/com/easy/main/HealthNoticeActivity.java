/*
 * Shows the age notice from the app's easy_health_notice layout with GameEntity.ageLimit filled
 * in, and finishes itself SHOW_TIME ms after onCreate through a main-looper handler.
 */
package com.easy.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.easy.main.entity.GameEntity;

/**
 * 健康游戏忠告, 展示几秒后自动关闭
 */
public class HealthNoticeActivity extends Activity {
    /**
     * The time on screen in milliseconds; ExampleStart advances its clock by this amount.
     */
    public static final long SHOW_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("easy_health_notice", "layout", getPackageName()));
        TextView notice = (TextView) findViewById(getResources().getIdentifier("tv_health_notice", "id", getPackageName()));
        // ageLimit is passed as the format argument of the easy_health_notice string resource.
        notice.setText(getString(getResources().getIdentifier("easy_health_notice", "string", getPackageName()), GameEntity.ageLimit));
        handler.postDelayed(finishTask, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending finish keeps it from running after destroy and releases the
        // activity that the runnable refers to.
        handler.removeCallbacks(finishTask);
        super.onDestroy();
    }
}
