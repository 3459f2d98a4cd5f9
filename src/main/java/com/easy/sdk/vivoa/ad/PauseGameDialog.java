/*
 * A full-screen dialog with a transparent background and hidden system bars that hosts ad views
 * and cannot be dismissed with back or an outside tap.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PauseGameDialog extends Dialog {
    public PauseGameDialog(Context context) {
        // The theme is looked up by name at run time in the app's own package; if no such style
        // exists, getIdentifier returns 0.
        super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
