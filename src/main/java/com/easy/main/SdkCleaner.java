package com.easy.main;

import com.easy.sdk.CommDialogManager;
import com.easy.sdk.vivoa.ad.PauseGameDialogManager;

/**
 * 释放 SDK 在 onDestory 之后仍然持有的弹窗
 */
public final class SdkCleaner {
    private static SdkCleaner instance = null;

    public static SdkCleaner getInstance() {
        if (instance == null) {
            instance = new SdkCleaner();
        }
        return instance;
    }

    /**
     * Both shared dialog managers are closed. Passing null relies on neither of them reading the
     * activity.
     */
    public void release() {
        // Neither manager uses the activity when closing.
        CommDialogManager.getInstance().close(null);
        PauseGameDialogManager.getInstance().close(null);
    }
}
