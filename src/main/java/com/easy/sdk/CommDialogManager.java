/*
 * Keeps one lazily created CommDialog for the whole app. show creates it on first use, adds the
 * given view to it and displays it. close dismisses it and drops the reference, so the next show
 * builds a fresh dialog for the activity it is given.
 */
package com.easy.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class CommDialogManager {
    public static CommDialogManager instance = null;
    public CommDialog mDialog = null;
    public static CommDialogManager getInstance() {
        if (instance == null) {
            synchronized (CommDialogManager.class) {
                if (instance == null) {
                    instance = new CommDialogManager();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity, View view) {
        if (mDialog == null) {
            // The dialog is bound to the activity passed when it is created; later shows with
            // another activity reuse it until close clears it.
            mDialog = new CommDialog(activity);
        }
        if (mDialog != null && view != null) {
            // Each call adds the view on top of any view added earlier, so two shows without a
            // close between them put both views in the same dialog.
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close(Activity activity) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
