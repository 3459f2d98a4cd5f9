// Stand-in base for the vivo ad SDK's five ad kinds (no such class in the real SDK): what their
// placeholders share, namely the load check, main-thread posting and the placeholder view.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class StandInAd {
    /** Load or init error: VivoAdManager holds no media id. */
    public static final int ERROR_NOT_INIT = 1001;
    /** Load error: the AdParams position id is empty. */
    public static final int ERROR_NO_POSITION_ID = 1002;

    /** The media id the last VivoAdManager.init recorded; null before any init. */
    public static String mediaId;

    protected final Activity activity;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected StandInAd(Activity activity, AdParams params) {
        this.activity = activity;
        this.params = params;
    }

    /** Posts failed(error) when the load check fails, else loaded(), both on the main thread. */
    public void loadAd() {
        final VivoAdError error = check();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    failed(error);
                } else {
                    loaded();
                }
            }
        });
    }

    /** Hands the error to the listener's onAdFailed. */
    protected abstract void failed(VivoAdError error);

    /** Makes the placeholder ad and tells the listener it is ready. */
    protected abstract void loaded();

    private VivoAdError check() {
        if (TextUtils.isEmpty(mediaId)) {
            return new VivoAdError(ERROR_NOT_INIT, "VivoAdManager is not initialised with a media id");
        }
        if (params == null || TextUtils.isEmpty(params.posId)) {
            return new VivoAdError(ERROR_NO_POSITION_ID, "position id is empty");
        }
        return null;
    }

    protected void post(Runnable r) {
        handler.post(r);
    }

    protected void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    protected void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /** Drops every callback of this ad that is still pending. */
    protected void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    protected static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Makes root the placeholder ad: a solid colour with the kind's word in the middle and a small
     * close control at the top right. A tap posts onClick, the close control posts onClose.
     */
    protected void fill(FrameLayout root, int color, String word, String closeWord,
                        final Runnable onClick, final Runnable onClose) {
        root.setBackgroundColor(color);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(onClick);
            }
        });

        TextView label = new TextView(root.getContext());
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setTextSize(20);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(root.getContext());
        close.setText(closeWord);
        close.setTextColor(Color.WHITE);
        close.setTextSize(12);
        close.setBackgroundColor(0x80000000);
        close.setPadding(12, 6, 12, 6);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(onClose);
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows a placeholder ad in a full-screen dialog and posts onShow. Its close control or the back
     * key dismisses the dialog, and dismissing it posts onClose.
     */
    protected void showInDialog(Activity showOn, int color, String word, Runnable onShow, Runnable onClick,
                                final Runnable onClose) {
        final Dialog dialog = new Dialog(showOn, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout view = new FrameLayout(showOn);
        fill(view, color, word, "关闭", onClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                post(onClose);
            }
        });
        dialog.show();
        post(onShow);
    }
}
