/*
 * Renders a text-only feed ad. It fills the title and description, loads the icon when a URL is
 * present, shows the logo or tag, and registers the container with the ad response. Its onRender
 * does not call super.onRender, so no close-button listener is attached here.
 */
package com.easy.sdk.vivob.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public final class NoneOneImageAdView extends BannerFeedAdView {
    /**
     * Default layout name, inflated by the one-argument constructor.
     */
    public static final String NONE_ONE_IMAGE = "layout_stream_no_image";

    public NoneOneImageAdView(Context context, String view_rid) {
        super(context, view_rid);
    }

    public NoneOneImageAdView(Context context) {
        this(context, NONE_ONE_IMAGE);
    }

    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent) {
        ImageView ivAppIcon = getImageView(activity, "iv_icon");
        TextView tvTitle = getTextView(activity, "tv_title");
        TextView tvDesc = getTextView(activity, "tv_desc");

        tvTitle.setText(mMFeedAd.getTitle());
        tvDesc.setText(mMFeedAd.getDesc());
        // Picasso uses the passed activity here, while renderAdLogoAndTag uses
        // VivoSDK.mCurrentActivity.
        if (!TextUtils.isEmpty(mMFeedAd.getIconUrl()))
            Picasso.with(activity).load(mMFeedAd.getIconUrl()).into(ivAppIcon);
        renderAdLogoAndTag(mMFeedAd);
        mMFeedAd.registerView(mContainer, null);
        return mContainer;
    }

}
