/*
 * Keeps one shared PauseGameDialog and lets callers add a view to it and show it or tear it down.
 * show creates the dialog lazily, bound to the given activity. close dismisses the dialog and
 * drops it, so the next show builds a new one.
 */
package com.easy.sdk.vivoa.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class PauseGameDialogManager {
    public PauseGameDialog mDialog = null;

    public static PauseGameDialogManager instance;

    /**
     * Creates the manager on first use; the lock makes concurrent first calls end up with one
     * instance.
     */
    public static PauseGameDialogManager getInstance(){
        if (instance == null) {
            synchronized (PauseGameDialogManager.class) {
                if (instance == null) {
                    instance = new PauseGameDialogManager();
                }
            }
        }
        return instance;
    }


    public void show(final Activity activity, View view) {
        if(mDialog==null) {
            mDialog = new PauseGameDialog(activity);
        }
        if(mDialog!=null&&view!=null) {
            // Each call adds the view again, so views from earlier shows stay in the dialog until
            // close discards it.
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This check prevents a second show call on a dialog that is already visible.
        if(!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close(Activity activity) {
        if(mDialog!=null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
