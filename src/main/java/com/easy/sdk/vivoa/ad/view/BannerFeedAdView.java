/*
 * Base for the feed ad views: onRender wires an optional close_btn in the inflated container to
 * iAdEvent.onClose, and subclasses build on it. setButton and renderAdLogoAndTag are the shared
 * helpers subclasses call while filling their views. Both helpers resolve resources and load
 * images through VivoSDK.mCurrentActivity rather than the activity passed to onRender, so that
 * static must hold a live activity whenever they run.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.sdk.vivoa.VivoSDK;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;

public class BannerFeedAdView extends BaseAdView {
    public BannerFeedAdView(Context activity, String layoutName) {
        super(activity, layoutName);
    }

    @Override
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        super.onRender(activity, mMFeedAd, iEvent);
        //布局中需要包含id为close_btn的关闭按钮，用于关闭广告
        final Resources resources = activity.getResources();
        // The id is resolved by name in the host package; when no view matches, closeBtn stays
        // null and the listener step below is skipped.
        closeBtn = mContainer.findViewById(
                resources.getIdentifier("close_btn", "id", activity.getPackageName()));
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // iEvent may be null, in which case a tap on the close button does nothing.
                    if (iEvent != null) {
                        iEvent.onClose(activity);
                    }
                }
            });
        }
        return mContainer;
    }



    /**
     * 根据应用状态设置按钮背景
     */
    public void setButton(NativeResponse mMFeedAd, Button button) {
        // Status 0 gets bg_install_btn, status 1 gets bg_open_btn, and any other value falls to
        // bg_detail_btn; all three drawables are looked up by name at call time.
        switch (mMFeedAd.getAPPStatus()) {
            case 0://下载
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(
                                VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_install_btn", "drawable", VivoSDK.mCurrentActivity.getPackageName())));
                break;
            case 1: //打开
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(
                                VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_open_btn", "drawable", VivoSDK.mCurrentActivity.getPackageName())));

                break;
            default:
                button.setBackgroundDrawable(VivoSDK.mCurrentActivity.getResources()
                        .getDrawable(
                                VivoSDK.mCurrentActivity.getResources().getIdentifier("bg_detail_btn", "drawable", VivoSDK.mCurrentActivity.getPackageName())));
                break;
        }
    }

    /**
     * 当广告的Tag图标或者Logo为空时，显示广告Tag文本
     */
    public void renderAdLogoAndTag(NativeResponse mMFeedAd) {
        // Both views are used below without null checks, so the layout must contain
        // iv_ad_mark_logo and tv_ad_mark_text.
        ImageView logoIv = getImageView(VivoSDK.mCurrentActivity,"iv_ad_mark_logo");
        TextView tagTv = getTextView(VivoSDK.mCurrentActivity,"tv_ad_mark_text");
        // Priority is a ready bitmap logo first, then the mark image URL loaded by Picasso, and
        // only when both are missing the text tag; exactly one of the two views is left visible.
        if (mMFeedAd.getAdLogo() != null) {
            logoIv.setVisibility(View.VISIBLE);
            tagTv.setVisibility(View.GONE);
            logoIv.setImageBitmap(mMFeedAd.getAdLogo());
        } else if (!TextUtils.isEmpty(mMFeedAd.getAdMarkUrl())) {
            logoIv.setVisibility(View.VISIBLE);
            tagTv.setVisibility(View.GONE);
            Picasso.with(VivoSDK.mCurrentActivity).load(mMFeedAd.getAdMarkUrl()).into(logoIv);
        } else {
            // Fallback chain for the tag: mark text if non-empty, else the ad tag, else this
            // default string.
            String tag = "广告";
            if (!TextUtils.isEmpty(mMFeedAd.getAdMarkText())) {
                tag = mMFeedAd.getAdMarkText();
            } else if (!TextUtils.isEmpty(mMFeedAd.getAdTag())) {
                tag = mMFeedAd.getAdTag();
            }
            tagTv.setVisibility(View.VISIBLE);
            logoIv.setVisibility(View.GONE);
            tagTv.setText(tag);
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero, e.g. 2 dp at
     * density 3.0 gives 6, and 1.5 dp at density 2.75 gives 4.125, cast to 4.
     */
    public static int dp2px(final Context context, final float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
