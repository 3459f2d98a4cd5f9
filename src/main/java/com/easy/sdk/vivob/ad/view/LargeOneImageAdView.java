/*
 * Renders a single large-image feed ad. After the base class wires the close button, it looks up
 * the image, icon, app-info and title views. Sizing of the main image is deferred to the first
 * layout pass, when its measured width is known. Website ads show only the standalone title; other
 * ads show the app title and, except for RPK ads, a status-dependent install button. Finally the
 * container is registered with the ad response and returned.
 */
package com.easy.sdk.vivob.ad.view;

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

import com.easy.sdk.vivob.VivoSDK;
import com.easy.sdk.vivob.ad.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public class LargeOneImageAdView extends BannerFeedAdView {
    /**
     * Default layout name, inflated by the one-argument constructor.
     */
    public static final String LARGE_ONE_IMAGE = "layout_stream_large_image";

    public LargeOneImageAdView(Activity context, String view_rid) {
        super(context, view_rid);
    }

    public LargeOneImageAdView(Activity context) {
        this(context, LARGE_ONE_IMAGE);
    }


    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent) {
        super.onRender(activity,mMFeedAd,iEvent);
        ImageView ivImage = getImageView(activity, "iv_image");
        ImageView ivAppIcon = getImageView(activity, "iv_icon");
        LinearLayout llAppInfo = getLinearLayout(activity, "ll_app_info");
        TextView tvAppTitle = getTextView(activity, "tv_app_title");
        Button btnInstall = getButton(activity, "btn_install");
        TextView tvTitle = getTextView(activity, "tv_title");
        // The image's measured width is 0 before layout, so sizing waits for the global layout
        // callback.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call so the resize and image load
                // happen once; the version check picks the removal method name the platform
                // offers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int[] adImgSizes = mMFeedAd.getImgDimensions();
                final float adImgWidth = adImgSizes[0];
                final float adImgHeight = adImgSizes[1];
                final float realImgWidth = ivImage.getMeasuredWidth();
                // Height keeps the ad image's aspect ratio at the measured width, e.g. a 1280x720
                // ad image in a 1080 px wide view gives 1080/1280*720 = 607.5, rounded to 608.
                final float realImgHeight = Math.round(realImgWidth / adImgWidth * adImgHeight);
                // This cast requires iv_image to sit directly in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                params.height = (int) realImgHeight;
                ivImage.setLayoutParams(params);
                // Loaded only after the height is set, using the first URL, with noFade so it
                // appears at once at its final size.
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });

        // The icon loads only when a URL exists; otherwise the icon view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(mMFeedAd.getIconUrl()))
            Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getIconUrl()).into(ivAppIcon);

        // 设置动作按钮
        if (mMFeedAd.getAdType() == VAdType.AD_WEBSITE) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mMFeedAd.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(mMFeedAd.getTitle());
            if (mMFeedAd.getAdType() == VAdType.AD_RPK) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(mMFeedAd, btnInstall);
            }
        }

        renderAdLogoAndTag(mMFeedAd);
        mMFeedAd.registerView(mContainer, null);
        return mContainer;
    }

}
