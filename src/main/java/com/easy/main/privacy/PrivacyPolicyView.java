/*
 * Page showing the easy_privacy_policy string under the caller's title, closed through the given
 * listener.
 */
package com.easy.main.privacy;

import android.app.Activity;

/**
 * 隐私政策页面
 */
public class PrivacyPolicyView extends BasePageView {
    public PrivacyPolicyView(Activity activity, String title, onActionListener listener) {
        super(activity, title, "easy_privacy_policy", listener);
    }
}
