/*
 * Base for banner-like ads that size a strip to the screen and host it in a transparent
 * RelativeLayout container. The container is placed either inside the activity's content
 * (showUseViewGroup) or in a separate overlay window (showUseWindow). Strip size comes from
 * VivoSDK's screen size at construction. isShowWhitFloating records which host holds mContainer,
 * and close uses it to detach the container the matching way.
 */
package com.easy.sdk.vivoa;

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

public abstract class BannerStyleAd extends BaseAd {
    /**
     * Holds the ad's views. Each show method replaces it, and close sets it to null.
     */
    protected ViewGroup mContainer = null;
    protected int adWidth = 0;
    protected int adHeight = 0;
    /**
     * Picks top or bottom gravity for the overlay window only; the in-content container does not
     * read it.
     */
    protected boolean isTop = true;
    /**
     * Set to true only after WindowManager.addView succeeds; close reads it to choose between the
     * window manager and the parent view group.
     */
    protected boolean isShowWhitFloating = false;
    public BannerStyleAd(String adId, boolean isTop, String adType, String timeStamp) {
        super(adId, adType, timeStamp);
        this.isTop = isTop;
        this.isShowWhitFloating = false;
        // Width is the shorter screen side in either orientation, and height is that width divided
        // by 6.2 and rounded. For example, a 1080x2340 portrait screen gives 1080x174 (1080/6.2 =
        // 174.19), and a 2340x1080 landscape screen gives the same 1080x174.
        if (VivoSDK.screenWidth > VivoSDK.screenHeight) {//横屏
            this.adWidth = VivoSDK.screenHeight;
            this.adHeight = Math.round(VivoSDK.screenHeight / 6.2f);
        }else {//竖屏
            this.adWidth = VivoSDK.screenWidth;
            this.adHeight = Math.round(VivoSDK.screenWidth / 6.2f);
        }
    }

    public void showUseViewGroup(Activity activity){
        // Emptying the earlier container removes its ad views; detaching it from its parent or
        // window is left to close.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
            mContainer = null;
        }
        isShowWhitFloating = false;
        // The container is full size and added invisible; nothing here makes it visible.
        mContainer = new RelativeLayout(activity);
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        //设置布局为RelativeLayout,参数是android.widget中的类
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //添加布局，先隐藏
        mContainer.setVisibility(View.INVISIBLE);
        activity.addContentView(mContainer, layoutParams);
    }

    public void showUseWindow(Activity activity){
        try {
            final WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Uses TYPE_APPLICATION_OVERLAY from API 26 on and the older alert type before it.
            // Both overlay types need the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0以上
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 2038,所有系统警报之上。
            }else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;// 2003，系统警报，可以显示在其他所有窗口的上面
            }
            params.format = PixelFormat.TRANSLUCENT;//背景颜色为半透明
            // FLAG_NOT_FOCUSABLE leaves key input and focus with the activity, and
            // FLAG_LAYOUT_IN_SCREEN makes x=0, y=0 and the gravity relative to the whole screen.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;//不获取焦点
            params.x = 0;
            params.y = 0;
            params.width = this.adWidth;
            params.height = this.adHeight;
            if(this.isTop){
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; //上居中
            }else{
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; //下居中
            }
            // Built on the application context, so the overlay view does not reference the
            // activity.
            mContainer = new RelativeLayout(activity.getApplicationContext());
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            windowManager.addView(mContainer, params);
            // Set only once addView succeeded, so close takes the window path only for an added view.
            isShowWhitFloating = true;
        } catch (Throwable e) {
            // If addView fails, for example without the overlay permission, the flag is not set;
            // the exception is printed and not passed on.
            e.printStackTrace();
        }
    }


    @Override
    public void close(Activity activity) {
        // The container is emptied on both paths before it is detached, so its ad views are
        // removed even if detaching fails.
        if (null != mContainer) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
        }
        if (!isShowWhitFloating) {
            try {
                // getParent is null for a container that was never attached, and instanceof fails
                // for null; any exception during removal is swallowed.
                if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) mContainer.getParent();
                    if (parent != null) {
                        parent.removeView(mContainer);
                    }
                }
            } catch (Exception e) {

            }
        }else {
            final WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            if (mContainer != null) {
                // WindowManager.removeView throws IllegalArgumentException for a view it does not
                // hold, and nothing catches that here.
                wm.removeView(mContainer);
                mContainer.setVisibility(View.GONE);
            }
        }
        // After this, a second close finds mContainer null on both paths and does nothing.
        mContainer = null;
    }
}
