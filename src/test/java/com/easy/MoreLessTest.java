/*
 * Opens the floating menu that the example's "菜单" button brings up and checks how it behaves. The
 * icon toggles a list of buttons, hiding and showing move the whole menu without adding layers,
 * and a recreated activity gets its own menu. Each list entry opens a full-screen page dialog
 * whose close button empties the page and clears the manager's dialog. The init answer sets
 * isShowBannerAd to 0. Taps go either through performClick or, in touch, as down and up events
 * dispatched to the decor view at the view's centre.
 */
package com.easy;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.example.ExampleActivity;
import com.easy.main.privacy.BasePageView;
import com.easy.sdk.CommDialogManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MoreLessTest extends SdkTestBase {
    private ExampleActivity activity;

    /** Starts the game, agrees, and taps the example's "菜单" button. */
    private void openMenu() throws Exception {
        startServer("{\"isShowBannerAd\":0}");
        activity = startAndInit();
        tap("菜单");
    }

    /**
     * Clicks every button in the example's row whose text equals word, then runs due main-looper
     * work; if nothing matches, nothing is clicked.
     */
    private void tap(String word) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals(word)) b.performClick();
        }
        idle(0);
    }

    /**
     * Looks a resource up by name at run time; getIdentifier gives 0 when no such resource exists.
     */
    private int res(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private View find(View root, String id) {
        return root.findViewById(res(id, "id"));
    }

    /** A finger's tap on the middle of the view, through the window. */
    private void touch(View view) {
        // Window coordinates of the top-left corner plus half the size give the centre; for
        // example, a 100x40 view at (10,20) is touched at (60,40).
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        // Down and up at the same point, sent through the decor view, so the event reaches
        // whatever view lies at that point, which performClick does not test.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void menuIconTogglesTheListAndHideShowMoveTheWholeMenu() throws Exception {
        openMenu();
        View decor = activity.getWindow().getDecorView();
        View icon = find(decor, "menu_icon");
        View list = find(decor, "list_btns");
        assertTrue(icon.isShown());
        assertNotNull(((ImageView) icon).getDrawable());
        assertFalse(list.isShown());
        // Two taps on the icon open the list and then close it again.
        touch(icon);
        assertTrue(list.isShown());
        touch(icon);
        assertFalse(list.isShown());

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The child count is kept to prove that hiding and showing reuse the menu and add no extra
        // layer.
        int layers = content.getChildCount();
        tap("隐藏菜单");
        assertFalse(icon.isShown());
        tap("菜单");
        assertTrue(icon.isShown());
        assertEquals(layers, content.getChildCount());

        // The game's activity is made anew: the menu belongs to the new one.
        controller.pause().stop().destroy();
        activity = startGame();
        awaitInit();
        tap("菜单");
        assertTrue(find(activity.getWindow().getDecorView(), "menu_icon").isShown());
    }

    @Test
    public void eachButtonOpensItsPageInTheFullScreenDialogAndItsCloseDestroysIt() throws Exception {
        openMenu();
        View decor = activity.getWindow().getDecorView();
        // Here performClick opens the list so that its entries can be found.
        find(decor, "menu_icon").performClick();
        // Each row holds the list entry's id, its label (which is also the page title) and the
        // string resource with the page text.
        String[][] pages = {{"list_privacy", "隐私政策", "easy_privacy_policy"},
                {"list_userinfo", "用户协议", "easy_user_agreement"},
                {"list_contact", "联系我们", "easy_contact"}};
        for (String[] page : pages) {
            TextView button = (TextView) find(decor, page[0]);
            assertEquals(page[1], button.getText().toString());
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(page[1], dialog.isShowing());
            // The open page must be the dialog that CommDialogManager holds, themed with
            // Dialog_Fullscreen.
            assertEquals(dialog, CommDialogManager.getInstance().mDialog);
            assertEquals(res("Dialog_Fullscreen", "style"), ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
            TextView title = (TextView) find(dialog.getWindow().getDecorView(), "tv_page_title");
            assertEquals(page[1], title.getText().toString());
            assertEquals(activity.getString(res(page[2], "string")),
                    ((TextView) find(dialog.getWindow().getDecorView(), "tv_page_text")).getText().toString());
            // Climbs from the title up to its BasePageView ancestor, which is kept so it can be
            // checked after closing.
            View view = title;
            while (!(view instanceof BasePageView)) view = (View) view.getParent();

            find(dialog.getWindow().getDecorView(), "btn_page_close").performClick();
            // Closing removes every child of the page, hides the dialog and clears the manager's
            // reference, so the next entry starts with no dialog.
            assertEquals(0, ((BasePageView) view).getChildCount());
            assertFalse(dialog.isShowing());
            assertNull(CommDialogManager.getInstance().mDialog);
        }
    }
}
