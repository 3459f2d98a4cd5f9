/*
 * Inflates a layout resource chosen by name into a native ad container and gives subclasses typed
 * lookups of its child views by id name. The expected order is construct, then onRender to fill
 * and return the container, then getContainer or getContainerList for the caller, then close to
 * tear it down. After close, mContainer is null, so every lookup returns null and getContainer
 * returns null.
 */
package com.easy.sdk.vivoa.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告视图的基类
 */
public class BaseAdView {
    /**
     * Root of the inflated layout; the cast at inflation means the layout's root element must be
     * this container type or the constructor throws ClassCastException.
     */
    protected VivoNativeAdContainer mContainer = null;
    protected TextView ctaTextView = null;//广告文本
    protected View closeBtn = null;//关闭按钮

    /**
     * 构造函数
     *
     * @param activity   当前宿主Activity
     * @param layoutName 布局名
     */
    public BaseAdView(Context activity, String layoutName) {
        // Rejects null or empty names before any inflation, so a built instance always holds a
        // container until close runs.
        if (TextUtils.isEmpty(layoutName)) {
            throw new RuntimeException("view layout name can't be empty or null...");
        }
        Log.d("MiSDK", "BaseAdView: " + layoutName);
        // Inflated with a null parent, so the container is not attached anywhere; the caller has
        // to add the returned view to its own hierarchy.
        mContainer = (VivoNativeAdContainer) LayoutInflater.from(activity)
                .inflate(activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName()), null);

    }

    /**
     * Resolves the id name in the given context's package and casts the match; returns null for an
     * empty name, after close, or when no view matches, and the typed getters below follow the
     * same pattern.
     */
    public ImageView getImageView(Context context, String id) {
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            return (ImageView) mContainer.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
        return null;
    }

    public Button getButton(Context context, String id) {
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            return (Button) mContainer.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
        return null;
    }

    public LinearLayout getLinearLayout(Context context, String id) {
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            return (LinearLayout) mContainer.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
        return null;
    }

    public RelativeLayout getRelativeLayout(Context context, String id) {
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            return (RelativeLayout) mContainer.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
        return null;
    }

    public TextView getTextView(Context context, String id) {
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            return (TextView) mContainer.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
        return null;
    }

    /**
     * 用于子类处理View， 必须要接入获取的view
     *
     * @param activity
     * @param mMFeedAd
     */
    public View onRender(final Activity activity, final NativeResponse mMFeedAd, final iAdEvent iEvent) {
        // The base does no rendering and only hands back the container; subclasses call it first
        // and then fill their views.
        return mContainer;
    }

    /**
     * @return 返回广告容器
     */
    public View getContainer() {
        return mContainer;
    }

    /**
     * @return 返回广告容器列表
     */
    public List<View> getContainerList() {
        // A one-element list; after close the element is null.
        List<View> views = new ArrayList<>();
        views.add(mContainer);
        return views;
    }

    /**
     * @return 返回CTA文本按钮
     */
    public List<View> getCtaTextViewList() {
        // The list holds ctaTextView even when it is still null, since nothing here assigns it.
        List<View> views = new ArrayList<>();
        views.add(ctaTextView);
        return views;
    }


    /**
     * 关闭广告布局
     */
    public void close() {
        // The instanceof test is false for null, so a second close call does nothing.
        if (mContainer instanceof ViewGroup) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
            mContainer.setVisibility(View.GONE);
            // Dropping the reference makes all later lookups and getContainer return null.
            mContainer = null;
        }
    }

    /**
     * Callback fired when the layout's close_btn is tapped; it receives the activity passed to
     * onRender.
     */
    public interface iAdEvent {
        void onClose(Activity activity);
    }

}
