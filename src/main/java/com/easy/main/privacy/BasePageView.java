/*
 * Builds one full-screen text page, taking its layout, view ids and text from resources looked up
 * by name in the host package at runtime. The close control forwards each tap to the listener
 * until onDestroy clears it. After that, taps do nothing and the page holds no children.
 */
package com.easy.main.privacy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One text page: its title, its text from the string resource named textName, and a close control
 * that calls the listener's onClose.
 */
public class BasePageView extends FrameLayout {
    /**
     * Set by the constructor and cleared by onDestroy, which is why the click handler checks it
     * for null.
     */
    private onActionListener mListener = null;

    public BasePageView(Activity activity, String title, String textName, onActionListener listener) {
        super(activity);
        this.mListener = listener;
        String pkg = activity.getPackageName();
        // Passing this view as the root with attach set to true makes the inflated page the
        // frame's child, so the ids below are found under it.
        LayoutInflater.from(activity).inflate(getResources().getIdentifier("easy_page", "layout", pkg), this, true);
        ((TextView) findViewById(getResources().getIdentifier("tv_page_title", "id", pkg))).setText(title);
        ((TextView) findViewById(getResources().getIdentifier("tv_page_text", "id", pkg))).setText(getResources().getIdentifier(textName, "string", pkg));
        findViewById(getResources().getIdentifier("btn_page_close", "id", pkg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that arrives after onDestroy finds no listener and is ignored.
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
    }

    /**
     * Clears the listener before removing the children, so no close callback can reach the owner
     * once teardown has begun.
     */
    public void onDestroy() {
        mListener = null;
        removeAllViews();
    }
}
