/*
 * Composes a screen-sized PNG from every window root that WindowManagerGlobal holds. It fills the
 * bitmap black, sorts the roots by window type, places each by its gravity and draws it. It then
 * writes the bitmap to target/<name> and returns that file.
 */
package com.easy.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws every window on screen, bottom to top, into one PNG (needs Robolectric's native graphics).
 */
public final class Screenshot {

    /**
     * Roots whose layout params are not window params sort as type 0.
     */
    private static int type(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
    }

    public static File save(DisplayMetrics dm, String name) throws IOException {
        // The size comes from the passed DisplayMetrics, so any window larger than that is cut off
        // at the edges.
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> roots = new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews());
        // Windows of a higher type stand above those of a lower one; the order of adding breaks ties.
        Collections.sort(roots, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return type(a) - type(b);
            }
        });
        for (View root : roots) {
            // Hidden roots and roots never laid out (width 0) are skipped, since drawing them adds
            // nothing.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) continue;
            // A window whose params carry no gravity is centred.
            int gravity = Gravity.CENTER;
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if (lp.gravity != 0) gravity = lp.gravity;
            }
            Rect frame = new Rect();
            // Gravity.apply places the window's size in the screen rect; for a 900×600 window
            // centred on 1080×1920, left is (1080−900)/2 = 90 and top is (1920−600)/2 = 660.
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, dm.widthPixels, dm.heightPixels), frame);
            // save and restore undo the translate, so each window is placed from the origin.
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and target must already exist, since
        // FileOutputStream does not create folders.
        File file = new File("target", name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
