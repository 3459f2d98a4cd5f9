/*
 * Renders an ad with no main image into layout_stream_no_image by default, filling the icon,
 * title, description and ad mark before registering the container. onRender does not call the
 * parent's onRender, so no close_btn listener is attached here.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

/**
 * intro: 无图信息流广告
 */
public final class NoneOneImageAdView extends BannerFeedAdView {

    public static final String NONE_ONE_IMAGE = "layout_stream_no_image";

    public NoneOneImageAdView(Context activity, final String layoutName) {
        super(activity, layoutName);
    }

    public NoneOneImageAdView(Context activity) {
        this(activity, NONE_ONE_IMAGE);
    }

    @Override
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        // The icon, title and description views are used without null checks, so the layout must
        // contain all three ids.
        ImageView icon = getImageView(activity, "iv_icon");
        TextView title = getTextView(activity, "tv_title");
        TextView desc = getTextView(activity, "tv_desc");
        title.setText(mMFeedAd.getTitle());
        desc.setText(mMFeedAd.getDesc());
        // The icon URL is loaded without an emptiness check.
        Picasso.with(activity).load(mMFeedAd.getIconUrl()).into(icon);

        //设置广告标签或者显示Logo
        renderAdLogoAndTag(mMFeedAd);

        mMFeedAd.registerView(mContainer, null);//注意这块的接入逻辑，要注册需要mContainer这个对象，这样可以传进去触点
        return mContainer;
    }
}
