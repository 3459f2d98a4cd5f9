package com.easy.example;

import android.app.Application;

import com.easy.main.EasySDK;

/**
 * The example game's application: EasySDK starts in onCreate.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so the SDK is started before
        // ExampleActivity calls it.
        EasySDK.onInit(this);
    }
}
