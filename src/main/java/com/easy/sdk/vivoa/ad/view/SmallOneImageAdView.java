/*
 * Renders a small single-image ad into native_small_1_image by default, filling the first image,
 * the title and the ad mark, then registering the container with the ad response.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

/**
 * description: 自渲染的信息流原生广告支持小图模板样式
 */
public final class SmallOneImageAdView extends BannerFeedAdView {

    public static final String SMALL_ONE_IMAGE = "native_small_1_image";

    public SmallOneImageAdView(Activity activity, final String layoutName) {
        super(activity, layoutName);
    }

    public SmallOneImageAdView(Activity activity) {
        this(activity, SMALL_ONE_IMAGE);
    }

    @Override
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        // The parent call attaches the close_btn listener when the layout has one.
        super.onRender(activity, mMFeedAd, iEvent);
        ImageView image = getImageView(activity,"iv_image");
        TextView title = getTextView(activity,"tv_title");
        // Reads index 0 directly, so the ad must carry at least one image URL, and the layout must
        // contain iv_image and tv_title.
        Picasso.with(activity).load(mMFeedAd.getImgUrl().get(0)).into(image);
        title.setText(mMFeedAd.getTitle());
        //设置广告标签或者显示Logo
        renderAdLogoAndTag(mMFeedAd);
        mMFeedAd.registerView(mContainer, null);//注意这块的接入逻辑，要注册需要mContainer这个对象，这样可以传进去触点
        return mContainer;
    }
}
