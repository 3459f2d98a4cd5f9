/*
 * Page showing the easy_contact string under the caller's title, closed through the given
 * listener.
 */
package com.easy.main.privacy;

import android.app.Activity;

/**
 * 联系我们页面
 */
public class ContactView extends BasePageView {
    public ContactView(Activity activity, String title, onActionListener listener) {
        super(activity, title, "easy_contact", listener);
    }
}
