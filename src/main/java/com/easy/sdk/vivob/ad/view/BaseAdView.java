/*
 * Holds one inflated native-ad container and gives subclasses typed, name-based lookups into it.
 * The constructor inflates the layout named by view_rid. Each getter resolves an id name against
 * the given context's package and searches only inside mContainer. onRender here just returns the
 * container. close tears the container down and clears mContainer, after which the getters and
 * getContainer return null.
 */
package com.easy.sdk.vivob.ad.view;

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

public class BaseAdView {
    /**
     * Root of the inflated layout; the constructor's cast requires the layout's root element to be
     * a VivoNativeAdContainer. Cleared to null by close.
     */
    protected VivoNativeAdContainer mContainer = null;
    /**
     * Returned inside getCtaViews; not assigned anywhere in this class.
     */
    protected TextView ctaTextView = null;
    /**
     * Set by BannerFeedAdView.onRender from the close_btn id; null when the layout has no such
     * view.
     */
    protected View closeBtn = null;

    public BaseAdView(Context context, String view_rid) {
        // An empty or null name is rejected up front, since it cannot resolve to any layout
        // resource.
        if (TextUtils.isEmpty(view_rid))
            throw new RuntimeException("view layout name can't be empty or null...");

        Log.d("MiSDK", "BaseAdView: " + view_rid);
        // Inflated with a null parent, so the root's layout_* attributes are not applied until the
        // caller adds it to a parent.
        mContainer = (VivoNativeAdContainer) LayoutInflater.from(context).inflate(context.getResources().getIdentifier(view_rid, "layout", context.getPackageName()), null);
    }

    /**
     * Returns null for an empty name, after close, or when no view has that id; a view of another
     * type throws ClassCastException. The other getters below follow the same rules.
     */
    public ImageView getImageView(Context activity, String id) {
        ImageView imageView = null;
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            imageView = (ImageView) mContainer.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        }
        return imageView;
    }

    public Button getButton(Context activity, String id) {
        Button b = null;
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            b = (Button) mContainer.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        }
        return b;
    }

    public LinearLayout getLinearLayout(Context activity, String id) {
        LinearLayout layout = null;
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            layout = (LinearLayout) mContainer.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        }
        return layout;
    }

    public RelativeLayout getRelativeLayout(Context activity, String id) {
        RelativeLayout layout = null;
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            layout = (RelativeLayout) mContainer.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        }
        return layout;
    }

    public TextView getTextView(Context activity, String id) {
        TextView tv = null;
        if (!TextUtils.isEmpty(id) && mContainer != null) {
            tv = (TextView) mContainer.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        }
        return tv;
    }

    public View onRender(Activity activity, NativeResponse mMFeedAd, iAdEvent iEvent){
        return mContainer;
    }

    public View getContainer() {
        return mContainer;
    }

    public List<View> getMainViews() {
        List<View> clickView = new ArrayList<>();
        clickView.add(mContainer);
        return clickView;
    }

    public List<View> getCtaViews() {
        List<View> clickView = new ArrayList<>();
        clickView.add(ctaTextView);
        return clickView;
    }

    /**
     * Callback the host implements to react when the ad's close button is tapped.
     */
    public interface iAdEvent {
        void onClose(Activity activity);
    }

    public void close() {
        // Acts only while a container is still held; after the first call mContainer is null,
        // which fails instanceof, so repeated calls do nothing.
        if (mContainer instanceof ViewGroup) {
            mContainer.removeAllViews();
            mContainer.destroyDrawingCache();
            mContainer.setVisibility(View.GONE);
            mContainer = null;
        }
    }
}
