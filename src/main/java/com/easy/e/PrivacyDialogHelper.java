/*
 * Shows a consent dialog built from the app's easy_privacy_dialog layout. Its two links open the
 * privacy policy or the user agreement as pages in CommDialogManager. One shared instance keeps
 * the open page in mPageView, so the close listener made by closePage can destroy that page before
 * CommDialogManager closes it. Agreeing runs the enter callback; disagreeing can also finish the
 * activity.
 */
package com.easy.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.easy.main.privacy.BasePageView;
import com.easy.main.privacy.PrivacyPolicyView;
import com.easy.main.privacy.UserInfoView;
import com.easy.main.privacy.onActionListener;
import com.easy.sdk.CommDialogManager;
import com.example.mylibrary.EnterCallback;

/**
 * 首次启动的隐私弹窗: 可以阅读隐私政策和用户协议, 同意后进入游戏
 */
public final class PrivacyDialogHelper {
    private static PrivacyDialogHelper instance = null;

    /**
     * The page open now; null when none is shown or after it was closed.
     */
    private BasePageView mPageView = null;

    public static PrivacyDialogHelper getInstance() {
        if (instance == null) {
            instance = new PrivacyDialogHelper();
        }
        return instance;
    }

    /**
     * Agree calls enterCallback.enter(). Disagree closes the dialog and, when finishOnDisagree is
     * true, the activity as well, since the game cannot go on without consent.
     */
    public void show(final Activity activity, final boolean finishOnDisagree, final EnterCallback enterCallback) {
        String pkg = activity.getPackageName();
        // The layout and view ids are looked up by name in the app's own package at run time, so
        // the host app must ship easy_privacy_dialog, tv_privacy_link and tv_agreement_link.
        View content = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("easy_privacy_dialog", "layout", pkg), null);
        content.findViewById(activity.getResources().getIdentifier("tv_privacy_link", "id", pkg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new page with a close listener that tears it down again.
                showPage(activity, new PrivacyPolicyView(activity, "隐私政策", closePage(activity)));
            }
        });
        content.findViewById(activity.getResources().getIdentifier("tv_agreement_link", "id", pkg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(activity, new UserInfoView(activity, "用户协议", closePage(activity)));
            }
        });
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策和用户协议")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback may be null; the dialog still closes, since AlertDialog
                        // buttons dismiss it after their listener runs.
                        if (enterCallback != null) {
                            enterCallback.enter();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnDisagree) {
                            activity.finish();
                        }
                    }
                }).create().show();
        System.out.println("EasySDK show privacy dialog");
    }

    /**
     * The page is stored before it is shown so that its close listener can find it.
     */
    private void showPage(Activity activity, BasePageView pageView) {
        mPageView = pageView;
        CommDialogManager.getInstance().show(activity, pageView);
    }

    private onActionListener closePage(final Activity activity) {
        return new onActionListener() {
            @Override
            public void onClose() {
                // mPageView is cleared after onDestroy, so a repeated close skips the destroy and
                // only asks CommDialogManager to close again.
                if (mPageView != null) {
                    mPageView.onDestroy();
                    mPageView = null;
                }
                CommDialogManager.getInstance().close(activity);
            }
        };
    }
}
