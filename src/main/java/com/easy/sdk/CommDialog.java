/*
 * Builds a non-cancelable dialog that fills the window with a transparent background and hides the
 * status and navigation bars, using a style looked up by name at run time.
 */
package com.easy.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CommDialog extends Dialog {
    public CommDialog(Context context) {
        // getIdentifier returns 0 when no "Dialog_Fullscreen" style exists, and Dialog treats a
        // theme id of 0 as a request for the context's default dialog theme.
        super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
