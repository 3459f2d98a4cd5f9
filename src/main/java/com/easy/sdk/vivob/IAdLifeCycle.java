/*
 * Lifecycle each ad object follows: load, show and close against an activity, with a listener for
 * callbacks.
 */
package com.easy.sdk.vivob;

import android.app.Activity;

import com.easy.main.iAdActionListener;

public interface IAdLifeCycle {

    void load(Activity activity, iAdActionListener closeListener);

    void show(Activity activity, iAdActionListener closeListener);

    void close(Activity activity);
}
