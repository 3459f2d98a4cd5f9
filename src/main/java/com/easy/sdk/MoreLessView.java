/*
 * Builds the menu overlay and wires all of its click handlers in the constructor, and getInstance
 * caches the result in a static field, one activity at a time. Tapping the icon toggles the button
 * list. Each of the three list entries creates a fresh page view and hands it to the shared
 * dialog. Each page's close listener first calls that page's onDestroy and then closes the dialog.
 * showView and hideView switch only the whole overlay's visibility.
 */
package com.easy.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.main.privacy.ContactView;
import com.easy.main.privacy.PrivacyPolicyView;
import com.easy.main.privacy.UserInfoView;
import com.easy.main.privacy.onActionListener;

/**
 * Floating menu overlay added to the activity passed in; its buttons open privacy, agreement and
 * contact pages inside CommDialogManager's dialog.
 */
public class MoreLessView {
    private static MoreLessView instance = null;
    private MoreLessView(final Activity activity) {
        // Layout and view ids are resolved by name, so a missing "other_more_leisure" layout
        // yields id 0 and inflate throws Resources.NotFoundException.
        item = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("other_more_leisure", "layout", activity.getPackageName()), null);
        // Added with MATCH_PARENT over the activity's existing content, so where the menu appears
        // on screen comes from the inflated layout itself.
        activity.addContentView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BtnsList = (LinearLayout) item.findViewById(activity.getResources().getIdentifier("list_btns", "id", activity.getPackageName()));
        menuView = (ImageView) item.findViewById(activity.getResources().getIdentifier("menu_icon", "id", activity.getPackageName()));
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE counts as hidden, so an INVISIBLE list is also
                // switched to VISIBLE on the next tap.
                if (BtnsList != null) {
                    // 设置控件的可见性：VISIBLE（显示，默认值）、INVISIBLE(隐藏，但仍然占用空间)、GONE（隐藏，不占用空间）。
                    if (BtnsList.getVisibility() == View.VISIBLE) {
                        // 按钮列表隐藏
                        BtnsList.setVisibility(View.GONE);
                    } else {
                        // 按钮列表显示
                        BtnsList.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //隐私政策
        View privacyView = item.findViewById(activity.getResources().getIdentifier("list_privacy", "id", activity.getPackageName()));
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new page is built on every tap and stored in ppView, so the close listener
                // destroys whichever privacy page was created last.
                ppView = new PrivacyPolicyView(activity, "隐私政策", new onActionListener() {
                    @Override
                    public void onClose() {
                        // The page's onDestroy runs while its view is still inside the dialog;
                        // closing afterwards dismisses the dialog and drops it.
                        if (ppView != null) {
                            ppView.onDestroy();
                        }
                        CommDialogManager.getInstance().close(activity);
                    }
                });
                // The manager creates the dialog if none exists, adds the page at full size and
                // shows the dialog if it is not already showing.
                CommDialogManager.getInstance().show(activity, ppView);
            }
        });
        //用户协议
        View userInfoView = item.findViewById(activity.getResources().getIdentifier("list_userinfo", "id", activity.getPackageName()));
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the privacy entry, with uiView holding the latest agreement page
                // for its close listener.
                uiView = new UserInfoView(activity, "用户协议", new onActionListener() {
                    @Override
                    public void onClose() {
                        if (uiView != null){
                            uiView.onDestroy();
                        }
                        CommDialogManager.getInstance().close(activity);
                    }
                });
                CommDialogManager.getInstance().show(activity, uiView);
            }
        });
        //联系我们
        View contactView = item.findViewById(activity.getResources().getIdentifier("list_contact", "id", activity.getPackageName()));
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again, with cView holding the latest contact page.
                cView = new ContactView(activity, "联系我们", new onActionListener() {
                    @Override
                    public void onClose() {
                        if (cView != null){
                            cView.onDestroy();
                        }
                        CommDialogManager.getInstance().close(activity);
                    }
                });
                CommDialogManager.getInstance().show(activity, cView);
            }
        });
    }
    /**
     * Not thread-safe; a call with another activity than the menu's makes a new menu on that one.
     */
    public static MoreLessView getInstance(Activity activity) {
        if (instance == null || instance.item.getContext() != activity) {
            // A new menu adds a second overlay to the new activity, and the earlier overlay stays
            // on its old activity; the static field then refers only to the new menu.
            instance = new MoreLessView(activity);
        }
        return instance;
    }
    private View item = null;
    private ImageView menuView = null;
    private LinearLayout BtnsList = null;
    /**
     * Each of these three fields holds the last page opened from its entry and is read by that
     * page's close listener.
     */
    private PrivacyPolicyView ppView = null;
    private UserInfoView uiView = null;
    private ContactView cView = null;
    public void showView() {
        // Only the whole overlay changes; the button list inside keeps whatever visibility its
        // last toggle left it with.
        if (item != null && item.getVisibility() != View.VISIBLE) {
            item.setVisibility(View.VISIBLE);
        }
    }
    public void hideView() {
        if (item != null && item.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the full-size overlay takes no layout space while
            // hidden.
            item.setVisibility(View.GONE);
        }

    }
}
