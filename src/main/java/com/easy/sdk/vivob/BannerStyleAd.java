/*
 * Base for banner-shaped ads: the constructor sizes the ad from the screen size stored in VivoSDK,
 * and one of two show methods builds a transparent RelativeLayout as the ad container.
 * showUseViewGroup lays the container over the activity's content. showUseWindow places it in its
 * own overlay window through WindowManager. mContainer and isShowWhitFloating are shared by both
 * show methods and close(), which uses the flag to detach the container the same way it was
 * attached and then drops it.
 */
package com.easy.sdk.vivob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.easy.main.entity.GameEntity;

/**
 * Subclasses still owe load and show from IAdLifeCycle, while close is handled here for both
 * hosting modes.
 */
public abstract class BannerStyleAd extends BaseAd {
    /**
     * False after construction and after showUseViewGroup; it becomes true only once
     * showUseWindow's addView has succeeded.
     */
    protected boolean isShowWhitFloating = false; // 用于确定是悬浮显示, 还是非悬浮显示

    protected ViewGroup mContainer = null; // 广告view 的容器

    protected int adWidth = 0; //广告View的宽度
    protected int adHeight = 0; //广告View的高度

    /**
     * true: 广告View显示在屏幕顶端
     * false: 广告View显示在屏幕的底端
     */
    protected boolean isTop = true; //广告View的位置

    /**
     * Worked sizes: a landscape 1920x1080 screen gives width 1080 and height round(1080 / 6.2) =
     * 174, while portrait 1080x1920 with a bannerHeight of "6.4" gives width 1080 and height
     * round(168.75) = 169; a bannerHeight that Float.parseFloat cannot read throws from here.
     */
    public BannerStyleAd(String adId, boolean isTop, String adType, String timeStamp) {
        super(adId, adType, timeStamp);

        this.isTop = isTop;

        isShowWhitFloating = false;

        // 横屏时按屏幕高度计算宽高, 竖屏时按屏幕宽度和配置的比例计算
        if (VivoSDK.screenWidth > VivoSDK.screenHeight) {
            // In landscape screenHeight holds the short side, so the banner is as wide as the
            // screen's short edge rather than the full width.
            adWidth = VivoSDK.screenHeight;
            adHeight = Math.round(VivoSDK.screenHeight / 6.2f);
        }else{
            adWidth = VivoSDK.screenWidth;
            adHeight = Math.round(VivoSDK.screenWidth / Float.parseFloat(GameEntity.bannerHeight));
        }
    }

    /**
     * Drops any previous container, then adds a full-size container over the activity content. It
     * starts INVISIBLE, so it takes part in layout but draws nothing until its visibility is
     * changed.
     */
    public void showUseViewGroup(Activity activity) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
            mContainer = null;
        }


        isShowWhitFloating = false;
        mContainer = new RelativeLayout(activity);
        mContainer.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainer.setVisibility(View.INVISIBLE);
        // addContentView appends the container above the views already set on the activity, so the
        // ad layer sits on top of the game view.
        activity.addContentView(mContainer, lp);

    }

    /**
     * Opens a floating window of exactly adWidth x adHeight, centred horizontally at the top or
     * bottom edge according to isTop. Any Throwable, including a refused window add, is printed
     * and swallowed, which leaves isShowWhitFloating false.
     */
    public void showUseWindow(Activity activity) {
        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

            // Level 26 and above use the overlay window type; older ones use the system alert type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else{
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            wmParams.format = PixelFormat.TRANSLUCENT;
            // FLAG_NOT_FOCUSABLE leaves key input with the activity underneath, and
            // FLAG_LAYOUT_IN_SCREEN places the window against the whole screen.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            ;

            // 浮窗的左上角的位置
            wmParams.x = 0;
            // With the gravity set below, x and y are offsets from that edge, so zero keeps the
            // banner flush with it.
            wmParams.y = 0;

            wmParams.width = adWidth;
            wmParams.height = adHeight;

            if (isTop) {
                wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }else{
                wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }

            mContainer = new RelativeLayout(activity.getApplicationContext());
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            // If this throws, mContainer already holds an unattached layout and the flag stays
            // false, so close() goes down the parent-view path and finds no parent.
            windowManager.addView(mContainer, wmParams);
            // Set once the window is added, so close() takes the WindowManager path only then.
            isShowWhitFloating = true;

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called with nothing shown, because every step checks mContainer for null. Children
     * are cleared first in both modes, then the container is detached as a view or as a window
     * depending on how it was shown.
     */
    @Override
    public void close(Activity activity) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
        }

        if (isShowWhitFloating == false) {
            try {
                // getParent() is null for a container that was never attached, and instanceof is
                // false for null, so the removal is skipped.
                if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) mContainer.getParent();
                    if (parent != null) {
                        parent.removeView(mContainer);
                    }
                }
            } catch (Exception e) {
            }
        }else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (mContainer != null) {
                windowManager.removeView(mContainer);
                mContainer.setVisibility(View.GONE);
            }
        }

        mContainer = null;
    }
}
