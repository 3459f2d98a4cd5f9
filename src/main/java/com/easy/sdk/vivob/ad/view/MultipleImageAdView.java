/*
 * Renders a three-image feed ad in one row. After the base class wires the close button, it waits
 * for the first layout pass. It then splits the row's measured width into three equal cells sized
 * to the ad image's aspect ratio, and loads the first three image URLs into them. The app-info
 * block is hidden for website ads; for other ads the title is set, and the install button is
 * hidden for RPK ads or styled by app status. The container is then registered with the ad
 * response and returned.
 */
package com.easy.sdk.vivob.ad.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.sdk.vivob.VivoSDK;
import com.easy.sdk.vivob.ad.VAdType;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public class MultipleImageAdView extends BannerFeedAdView {
    /**
     * Default layout name, inflated by the one-argument constructor.
     */
    public static final String MULTIPLE_ONE_IMAGE = "native_multiple_image";

    public MultipleImageAdView(Activity context, String view_rid) {
        super(context, view_rid);
    }

    public MultipleImageAdView(Activity context) {
        this(context, MULTIPLE_ONE_IMAGE);
    }


    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent) {
        super.onRender(activity,mMFeedAd,iEvent);
        LinearLayout llMultiImage = getLinearLayout(activity, "ll_multi_image");
        ImageView ivImage = getImageView(activity, "iv_image");
        ImageView ivImage1 = getImageView(activity, "iv_image1");
        ImageView ivImage2 = getImageView(activity, "iv_image2");
        LinearLayout llAppInfo = getLinearLayout(activity, "ll_app_info");
        TextView tvTitle = getTextView(activity, "tv_app_title");
        Button btnInstall = getButton(activity, "btn_install");
        // Measured widths are 0 until layout, so sizing runs in the first global layout callback,
        // which then removes itself so it runs once.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int[] adImgSizes = mMFeedAd.getImgDimensions();
                final float adImgWidth = adImgSizes[0];
                final float adImgHeight = adImgSizes[1];

                // Two dp are taken off the row width and the rest split three ways in integer
                // arithmetic before widening to float, e.g. a 1000 px row at density 3 gives (1000
                // - 6) / 3 = 331, the fraction dropped.
                final float realImgWidth = (llMultiImage.getMeasuredWidth() - dp2px(VivoSDK.mCurrentActivity, 2)) / 3;
                // Height keeps the ad image's aspect ratio: a 331 px cell with a 640x480 ad image
                // gives 331/640*480 = 248.25, rounded to 248.
                final float realImgHeight = Math.round(realImgWidth / adImgWidth * adImgHeight);
                // All three images get the same size, and each cast requires the image to sit
                // directly in a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                params.width = (int) (realImgWidth);
                params.height = (int) realImgHeight;
                ivImage.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                params.width = (int) (realImgWidth);
                params.height = (int) realImgHeight;
                ivImage1.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                params.width = (int) (realImgWidth);
                params.height = (int) realImgHeight;
                ivImage2.setLayoutParams(params);

                // Reads URLs at indexes 0, 1 and 2, so the response must carry at least three
                // image URLs or get throws IndexOutOfBoundsException.
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getImgUrl().get(2)).noFade().into(ivImage2);
            }
        });

        // 设置动作按钮
        if (mMFeedAd.getAdType() == VAdType.AD_WEBSITE) {
            // For website ads the whole app-info block is hidden, so the title and button inside
            // it are left untouched.
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mMFeedAd.getTitle());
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
