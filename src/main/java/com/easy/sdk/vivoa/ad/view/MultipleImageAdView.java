/*
 * Renders a three-image feed ad into native_multiple_image by default. onRender lets the parent
 * wire the close button, then waits for the first global layout to learn the image row's width. It
 * splits that width into three equal image slots whose height keeps the ad image's aspect ratio,
 * then loads the first three image URLs into them. In parallel it sets up the app info row and
 * button by ad type, fills the ad mark and registers the container.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.sdk.vivoa.VivoSDK;
import com.easy.sdk.vivoa.ad.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

/**
 * description: 多张大图模板样式
 */
public class MultipleImageAdView extends BannerFeedAdView {
    public static final String MULTIPLE_ONE_IMAGE = "native_multiple_image";
    public MultipleImageAdView(Activity activity, final String layoutName) {
        super(activity, layoutName);
    }

    public MultipleImageAdView(Activity activity) {
        this(activity, MULTIPLE_ONE_IMAGE);
    }

    @Override
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        super.onRender(activity, mMFeedAd, iEvent);
        // The row and all three image views are used without null checks inside the layout
        // callback, so the layout must contain these ids.
        final LinearLayout multiImage = getLinearLayout(activity, "ll_multi_image");
        final ImageView image1 = getImageView(activity,"iv_image");
        final ImageView image2 = getImageView(activity,"iv_image1");
        final ImageView image3 = getImageView(activity,"iv_image2");
        LinearLayout appInfoLayout = getLinearLayout(activity,"ll_app_info");
        TextView appTitle = getTextView(activity,"tv_app_title");
        Button install = getButton(activity,"btn_install");
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int picWidth = mMFeedAd.getImgDimensions()[0];
                int picHeight = mMFeedAd.getImgDimensions()[1];
                // Read inside the callback because the row has no measured width until layout has
                // run.
                int measuredWidth = multiImage.getMeasuredWidth();
                // 2 dp is taken off the row width before splitting in three; e.g. a 1080 px row at
                // density 3.0 gives (1080 - 6) / 3 = 358 px per image.
                int newWidth = (measuredWidth - dp2px(VivoSDK.mCurrentActivity, 2) ) / 3;
                // Height follows the source aspect ratio: a 320x210 image at width 358 gives
                // round(234.9375) = 235.
                int newHeight = Math.round(newWidth / (float)picWidth * picHeight);
                // Each cast requires the image views to sit directly in a LinearLayout, and all
                // three receive the same width and height.
                LinearLayout.LayoutParams lp1= (LinearLayout.LayoutParams) image1.getLayoutParams();
                lp1.width=newWidth;
                lp1.height=newHeight;
                image1.setLayoutParams(lp1);
                LinearLayout.LayoutParams lp2= (LinearLayout.LayoutParams) image2.getLayoutParams();
                lp2.width=newWidth;
                lp2.height=newHeight;
                image2.setLayoutParams(lp2);
                LinearLayout.LayoutParams lp3= (LinearLayout.LayoutParams) image3.getLayoutParams();
                lp3.width=newWidth;
                lp3.height=newHeight;
                image3.setLayoutParams(lp3);
                // Indexes 0 to 2 are read, so the ad must supply at least three image URLs or get
                // throws IndexOutOfBoundsException.
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(0)).noFade().into(image1);
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(1)).noFade().into(image2);
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(2)).noFade().into(image3);
            }
        });

        // Website ads hide the app info row and set no title here; other types put the title in
        // tv_app_title and show or style the button.
        if (mMFeedAd.getAdType() == VAdType.AD_WEBSITE) {
            appInfoLayout.setVisibility(View.GONE);
        } else {
            appTitle.setText(mMFeedAd.getTitle());
            // RPK ads hide the button entirely; every other non-website type gets its background
            // from the app status.
            if (mMFeedAd.getAdType() == VAdType.AD_RPK) {//如果是纯H5则没有按钮
                install.setVisibility(View.GONE);
            } else {//下面是使用mMFeedAd.getAPPStatus()的方式设置按钮状态
                setButton(mMFeedAd, install);
            }
        }
        //设置广告标签或者显示Logo
        renderAdLogoAndTag(mMFeedAd);

        mMFeedAd.registerView(mContainer, null);//注意这块的接入逻辑，要注册需要mContainer这个对象，这样可以传进去触点

        return mContainer;

    }
}
