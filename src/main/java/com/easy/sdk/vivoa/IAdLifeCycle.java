/*
 * Three calls every ad type takes with the current activity: load and show receive an action
 * listener for results, and close tears the ad down.
 */
package com.easy.sdk.vivoa;

import android.app.Activity;

import com.easy.main.iAdActionListener;

public interface IAdLifeCycle {
    void load(Activity activity,iAdActionListener listener);
    void show(Activity activity,iAdActionListener listener);
    void close(Activity activity);
}
