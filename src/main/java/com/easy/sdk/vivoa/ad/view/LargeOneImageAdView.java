/*
 * Renders a single large image feed ad into layout_stream_large_image by default. onRender first
 * lets the parent wire the close button. It then defers sizing the main image until the
 * container's first global layout, when its measured width is known. It scales the image height to
 * keep the ad image's aspect ratio before loading the first image URL. Meanwhile it fills the
 * title, icon, button and ad mark by ad type and registers the container with the ad response.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.sdk.vivoa.VivoSDK;
import com.easy.sdk.vivoa.ad.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

/**
 * description: 大一图信息流广告
 */
public class LargeOneImageAdView extends BannerFeedAdView {
    public static final String LARGE_ONE_IMAGE = "layout_stream_large_image";
    public LargeOneImageAdView(Activity activity, final String layoutName) {
        super(activity, layoutName);
    }

    public LargeOneImageAdView(Activity activity) {
        this(activity, LARGE_ONE_IMAGE);
    }

    @Override
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        super.onRender(activity, mMFeedAd, iEvent);
        // All views but the icon are dereferenced without null checks, so the layout must contain
        // iv_image, ll_app_info, tv_app_title, btn_install and tv_title.
        final ImageView image = getImageView(activity,"iv_image");
        ImageView icon = getImageView(activity,"iv_icon");
        LinearLayout appInfoLayout = getLinearLayout(activity,"ll_app_info");
        TextView appTitle = getTextView(activity,"tv_app_title");
        Button install = getButton(activity,"btn_install");
        TextView title = getTextView(activity,"tv_title");
        // Measured width is only known after layout, so sizing and image loading wait for the
        // first global layout pass.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the resize runs only once; the older removal
                // method is used below API 16 where the newer one does not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int picWidth = mMFeedAd.getImgDimensions()[0];
                int picHeight = mMFeedAd.getImgDimensions()[1];
                int measuredWidth = image.getMeasuredWidth();
                // Example: a 1280x720 image in a view measured 1080 wide gives multiplier 0.84375
                // and height round(607.5) = 608.
                float multiplier = (float) measuredWidth / (float) picWidth;
                int measuredHeight = Math.round(picHeight * multiplier);
                // The cast requires iv_image's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
                lp.height = measuredHeight;
                image.setLayoutParams(lp);
                // Only the first image URL is used; the list must hold at least one entry.
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(0)).noFade().into(image);
            }
        });

        // With an empty icon URL, the icon keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mMFeedAd.getIconUrl())) {
            Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getIconUrl()).into(icon);
        }
        // Website ads hide the app info row and show the title in tv_title; other types hide
        // tv_title and put the title in tv_app_title, with RPK ads also hiding the button and the
        // rest styled by app status.
        if (mMFeedAd.getAdType() == VAdType.AD_WEBSITE) {
            appInfoLayout.setVisibility(View.GONE);
            title.setText(mMFeedAd.getTitle());
        } else {
            title.setVisibility(View.GONE);
            appTitle.setText(mMFeedAd.getTitle());
            if (mMFeedAd.getAdType() == VAdType.AD_RPK) {//如果是纯H5则没有按钮
                install.setVisibility(View.GONE);
            } else {//下面是使用mMFeedAd.getAPPStatus()的方式设置按钮状态
                setButton(mMFeedAd, install);
            }
        }
        //设置广告标签或者显示Logo
        renderAdLogoAndTag(mMFeedAd);

        // Registration comes after all views are filled and passes the whole container as the
        // clickable area.
        mMFeedAd.registerView(mContainer, null);//注意这块的接入逻辑，要注册需要mContainer这个对象，这样可以传进去触点

        return mContainer;

    }

}
