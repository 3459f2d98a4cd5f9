package com.easy.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that fills the window, looks up a style named "Dialog_Fullscreen" by name at runtime, and
 * cannot be dismissed by back or by touching outside.
 */
public class CommDialog extends Dialog {
    public CommDialog(Context context) {
        super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT, so the window covers the whole screen in both directions.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
