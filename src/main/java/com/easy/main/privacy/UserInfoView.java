/*
 * Page showing the easy_user_agreement string under the caller's title, closed through the given
 * listener.
 */
package com.easy.main.privacy;

import android.app.Activity;

/**
 * 用户协议页面
 */
public class UserInfoView extends BasePageView {
    public UserInfoView(Activity activity, String title, onActionListener listener) {
        super(activity, title, "easy_user_agreement", listener);
    }
}
