/*
 * Shared rendering helpers for the feed-ad layouts. onRender wires the layout's optional close
 * button to the caller's close callback. setButton and renderAdLogoAndTag fill views that
 * subclasses look up by resource name inside the inflated container. Both helpers read resources
 * and load images through VivoSDK.mCurrentActivity, not the activity passed to onRender, so that
 * static field must be set before they run. Subclasses call super.onRender first, then fill their
 * own views, then call these helpers.
 */
package com.easy.sdk.vivob.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.sdk.vivob.VivoSDK;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public class BannerFeedAdView extends BaseAdView {
    public BannerFeedAdView(Context context, String view_rid) {
        super(context, view_rid);
    }

    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent){
        super.onRender(activity,mMFeedAd,iEvent);
        // The close button is found by the resource name close_btn in the app's own package; a
        // layout without it yields null and simply gets no close handling.
        closeBtn = mContainer.findViewById(activity.getResources().getIdentifier("close_btn", "id", activity.getPackageName()));
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback leaves the button clickable but doing nothing, rather than
                    // failing on tap.
                    if (iEvent != null) {
                        iEvent.onClose(activity);
                    }
                }
            });
        }

        return mContainer;
    }

    public void setButton(NativeResponse mMFeedAd, Button button) {
        // Status 0 picks the install background, 1 the open background, and every other value the
        // detail background; each drawable is resolved by name at run time, so an unknown name
        // makes getIdentifier return 0 and getDrawable throw.
        switch (mMFeedAd.getAPPStatus()) {
            case 0:
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_install_btn", "drawable",
                                VivoSDK.mCurrentActivity.getPackageName())));
                break;
            case 1:
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_open_btn", "drawable",
                                VivoSDK.mCurrentActivity.getPackageName())));
                break;
            default:
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_detail_btn", "drawable",
                                VivoSDK.mCurrentActivity.getPackageName())));
                break;
        }

    }

    /**
     * Shows exactly one of the logo image and the text tag. A ready bitmap logo wins; next comes a
     * logo URL loaded asynchronously by Picasso; only when both are missing does the text view
     * show. Both views are looked up by name and must exist in the layout.
     */
    public void renderAdLogoAndTag(NativeResponse mMFeedAd) {
        ImageView ivAdLogo = getImageView(VivoSDK.mCurrentActivity, "iv_ad_mark_logo");
        TextView tv = getTextView(VivoSDK.mCurrentActivity, "tv_ad_mark_text");
        if (mMFeedAd.getAdLogo() != null) {
            ivAdLogo.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            ivAdLogo.setImageBitmap(mMFeedAd.getAdLogo());
        } else {
            if (!TextUtils.isEmpty(mMFeedAd.getAdMarkUrl())) {
                ivAdLogo.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getAdMarkUrl())
                        .into(ivAdLogo);
            } else {
                // Text fallback order is the ad mark text, then the ad tag, then this fixed
                // default label; e.g. an empty mark text with tag "X" shows "X".
                String text = "广告";
                if (!TextUtils.isEmpty(mMFeedAd.getAdMarkText())) {
                    text = mMFeedAd.getAdMarkText();
                } else if (!TextUtils.isEmpty(mMFeedAd.getAdTag())) {
                    text = mMFeedAd.getAdTag();
                }
                tv.setVisibility(View.VISIBLE);
                ivAdLogo.setVisibility(View.GONE);
                tv.setText(text);
            }
        }
    }


    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 2 dp at
     * density 2.75 gives 5.5, returned as 5.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

}
