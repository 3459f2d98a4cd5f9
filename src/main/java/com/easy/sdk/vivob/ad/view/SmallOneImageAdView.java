/*
 * Renders a small single-image feed ad. After the base class wires the close button, it loads the
 * first image URL, sets the title and shows the logo or tag. It then registers the container with
 * the ad response and returns it.
 */
package com.easy.sdk.vivob.ad.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public final class SmallOneImageAdView extends BannerFeedAdView {
    /**
     * Default layout name, inflated by the one-argument constructor.
     */
    public static final String SMALL_ONE_IMAGE = "native_small_1_image";

    public SmallOneImageAdView(Activity context, String view_rid) {
        super(context, view_rid);
    }

    public SmallOneImageAdView(Activity context) {
        this(context, SMALL_ONE_IMAGE);
    }

    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent) {
        super.onRender(activity,mMFeedAd,iEvent);
        ImageView iv = getImageView(activity, "iv_image");
        TextView tv = getTextView(activity, "tv_title");
        // No resizing is done here, and the first URL is required: an empty list throws
        // IndexOutOfBoundsException. Picasso loads asynchronously, so the image may appear after
        // the container is returned.
        Picasso.with(activity).load(mMFeedAd.getImgUrl().get(0)).into(iv);
        tv.setText(mMFeedAd.getTitle());
        renderAdLogoAndTag(mMFeedAd);
        mMFeedAd.registerView(mContainer, null);
        return mContainer;
    }

}
