/*
 * Robolectric tests with native graphics that render each feed ad view from a hand-built
 * NativeResponse. The ad's images are PNG files in a temporary folder, which Picasso loads. The
 * tests check which parts are visible, what colour each image shows, and that the close control
 * reports the activity. Before each test, VivoSDK is initialised and a plain activity gets a
 * vertical LinearLayout as its content. After each test, VivoSDK's static activity and native map
 * and Picasso's singleton are reset so no state carries over.
 */
package com.easy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.example.ExampleApplication;
import com.easy.sdk.vivob.VivoSDK;
import com.easy.sdk.vivob.ad.view.*;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** The four vivob feed views render an ad that the game builds, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedViewsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Activities handed to the close callback, in order; tapClose expects exactly the test's
     * activity.
     */
    private final List<Activity> closed = new ArrayList<>();
    private Activity activity;
    private LinearLayout screen;

    /**
     * A NativeResponse with plain fields, so each test sets only what it checks. It defaults to
     * adType 2 and app status 0.
     */
    static class Ad implements NativeResponse {
        String title = "Fruit Party", desc = "Match three fruits", icon, markUrl, markText, tag;
        List<String> imgs;
        int type = 2, status;
        Bitmap logo;
        VivoNativeAdContainer registered;

        /**
         * A fixed 160 by 90 size; the views are checked to scale image height by this ratio.
         */
        public int[] getImgDimensions() { return new int[]{160, 90}; }
        public List<String> getImgUrl() { return imgs; }
        public String getIconUrl() { return icon; }
        public int getAdType() { return type; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public int getAPPStatus() { return status; }
        public Bitmap getAdLogo() { return logo; }
        public String getAdMarkUrl() { return markUrl; }
        public String getAdMarkText() { return markText; }
        public String getAdTag() { return tag; }
        /**
         * Keeps the container so render can assert that the view registered itself.
         */
        public void registerView(VivoNativeAdContainer c, View v) { registered = c; }
    }

    @Before
    public void start() {
        // The platform's init registers the callback that keeps the resumed activity.
        new VivoSDK().onInit(RuntimeEnvironment.getApplication());
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
    }

    @After
    public void reset() throws Exception {
        // These static fields outlive a test and would otherwise point at the previous test's
        // activity and map.
        VivoSDK.mCurrentActivity = null;
        VivoSDK.mNativeMap = null;
        // Picasso.with keeps the first test's application in a static singleton.
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    private String png(int color) throws Exception {
        // A solid 160 by 90 image. PNG is lossless, so any pixel of the loaded image has exactly
        // this colour.
        Bitmap b = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A file URI that Picasso can load from the temporary folder.
        return Uri.fromFile(file).toString();
    }

    private Ad ad(int... colors) throws Exception {
        Ad ad = new Ad();
        ad.icon = png(Color.YELLOW);
        ad.imgs = new ArrayList<>();
        // One file per colour, in the given order, so the first three images map to the first,
        // second and third colours.
        for (int c : colors) ad.imgs.add(png(c));
        return ad;
    }

    private View render(BannerFeedAdView view, Ad ad) {
        // Passing closed::add makes the view's close report its activity into the list.
        View c = view.onRender(activity, ad, closed::add);
        screen.addView(c);
        // Runs layout and posted work before the checks.
        ShadowLooper.idleMainLooper();
        // Each view must register the container it returns with the ad.
        assertSame(c, ad.registered);
        return c;
    }

    private <T extends View> T v(View c, String id) {
        return c.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private String text(View c, String id) {
        TextView tv = v(c, id);
        // The id is used as the failure message when the text is not visible on screen.
        assertTrue(id, seen(tv));
        return tv.getText().toString();
    }

    /** Waits for Picasso to deliver the image and gives its colour. */
    private int shown(View c, String id) throws Exception {
        ImageView iv = v(c, id);
        // Waits up to 250 rounds of 20 ms, about five seconds of real time, for Picasso's
        // background load. Each round also advances the main looper's clock so deliveries are
        // released.
        for (int i = 0; i < 250 && iv.getDrawable() == null; i++) {
            Thread.sleep(20);
            // Picasso's dispatcher batches deliveries on Robolectric's clock.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(id, seen(iv));
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** Visible and inside the screen. */
    private static boolean seen(View view) {
        // isShown checks visibility up the tree; getGlobalVisibleRect adds that some part lies
        // inside the screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private int pixel(View view) {
        // Draws the view into a bitmap and reads the pixel at the top centre, two pixels down,
        // which falls on the button's background.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(view.getWidth() / 2, 2);
    }

    private void tapClose(View c) {
        v(c, "close_btn").performClick();
        assertEquals(Arrays.asList(activity), closed);
    }

    @Test
    public void largeImageShowsImageAppRowLogoAndCloses() throws Exception {
        Ad ad = ad(Color.RED);
        ad.logo = Bitmap.createBitmap(28, 14, Bitmap.Config.ARGB_8888);
        ad.markUrl = png(Color.BLACK);
        View c = render(new LargeOneImageAdView(activity), ad);

        assertEquals(Color.RED, shown(c, "iv_image"));
        ImageView image = v(c, "iv_image");
        // The image height follows the 160:90 ratio; for example, a width of 320 gives a height of
        // 180.
        assertEquals(Math.round(image.getWidth() * 90f / 160), image.getHeight());
        assertEquals(Color.YELLOW, shown(c, "iv_icon"));
        assertEquals("Fruit Party", text(c, "tv_app_title"));
        assertTrue(seen(v(c, "btn_install")));
        // adType 2 shows the app row, with app title and install button, and hides the plain
        // title.
        assertFalse(v(c, "tv_title").isShown());
        ImageView logo = v(c, "iv_ad_mark_logo");
        assertTrue(seen(logo));
        // The given logo bitmap is shown as is, and the text mark stays hidden while a logo is
        // present.
        assertSame(ad.logo, ((BitmapDrawable) logo.getDrawable()).getBitmap());
        assertFalse(v(c, "tv_ad_mark_text").isShown());
        tapClose(c);
    }

    @Test
    public void multipleImagesShowThreeImagesMarkUrlAndNoButtonForType8() throws Exception {
        Ad ad = ad(Color.RED, Color.GREEN, Color.BLUE);
        // Type 8 hides the install button. The markUrl image is used rather than markText, which
        // stays hidden.
        ad.type = 8;
        ad.markUrl = png(Color.BLACK);
        ad.markText = "mark";
        View c = render(new MultipleImageAdView(activity), ad);

        assertEquals(Color.RED, shown(c, "iv_image"));
        assertEquals(Color.GREEN, shown(c, "iv_image1"));
        assertEquals(Color.BLUE, shown(c, "iv_image2"));
        ImageView last = v(c, "iv_image2");
        // The expected height is based on the width from the layout params, not the measured
        // width.
        assertEquals(Math.round(last.getLayoutParams().width * 90f / 160), last.getHeight());
        assertEquals(Color.BLACK, shown(c, "iv_ad_mark_logo"));
        assertFalse(v(c, "tv_ad_mark_text").isShown());
        assertEquals("Fruit Party", text(c, "tv_app_title"));
        assertFalse(v(c, "btn_install").isShown());
        tapClose(c);
    }

    @Test
    public void noImageShowsIconTitleDescAndMarkText() throws Exception {
        Ad ad = ad();
        ad.markText = "mark";
        ad.tag = "tag";
        View c = render(new NoneOneImageAdView(activity), ad);

        assertEquals(Color.YELLOW, shown(c, "iv_icon"));
        assertEquals("Fruit Party", text(c, "tv_title"));
        assertEquals("Match three fruits", text(c, "tv_desc"));
        assertEquals("mark", text(c, "tv_ad_mark_text"));
        assertFalse(v(c, "iv_ad_mark_logo").isShown());

        // With no usable icon URL, the view still renders and shows its title.
        ad.icon = "";
        screen.removeAllViews();
        assertEquals("Fruit Party", text(render(new NoneOneImageAdView(activity), ad), "tv_title"));
    }

    @Test
    public void smallImageShowsImageTitleTagAndCloses() throws Exception {
        Ad ad = ad(Color.RED);
        ad.tag = "tag";
        View c = render(new SmallOneImageAdView(activity), ad);

        assertEquals(Color.RED, shown(c, "iv_image"));
        assertEquals("Fruit Party", text(c, "tv_title"));
        assertEquals("tag", text(c, "tv_ad_mark_text"));
        tapClose(c);
    }

    @Test
    public void adTypeAndAppStatusPickTheRowAndButton() throws Exception {
        Ad plain = ad(Color.RED);
        plain.type = 1;
        View c = render(new LargeOneImageAdView(activity), plain);
        // Type 1 hides the app row and shows the plain title. Without markText or tag, the mark
        // reads "广告".
        assertFalse(v(c, "ll_app_info").isShown());
        assertEquals("Fruit Party", text(c, "tv_title"));
        assertEquals("广告", text(c, "tv_ad_mark_text"));

        String[] backgrounds = {"bg_install_btn", "bg_open_btn", "bg_detail_btn"};
        HashSet<Integer> colors = new HashSet<>();
        for (int status = 0; status < 3; status++) {
            Ad ad = ad(Color.RED);
            // The three rounds use statuses 0, 1 and 7. Round 2 maps to status 7, so index 2
            // expects bg_detail_btn.
            ad.status = status == 2 ? 7 : status;
            screen.removeAllViews();
            View button = v(render(new LargeOneImageAdView(activity), ad), "btn_install");
            int id = activity.getResources().getIdentifier(backgrounds[status], "drawable", activity.getPackageName());
            Bitmap expected = ((BitmapDrawable) activity.getResources().getDrawable(id)).getBitmap();
            // Compares the pixel at (8, 8) of the expected drawable's bitmap with the button's
            // drawn pixel; the message names the background.
            assertEquals(backgrounds[status], expected.getPixel(8, 8), pixel(button));
            colors.add(pixel(button));
        }
        // Three distinct colours show that each status picked a different background.
        assertEquals(3, colors.size());
    }

    @Test
    public void emptyLayoutNameThrowsItsOwnMessage() {
        try {
            // An empty layout name makes the BaseAdView constructor throw a RuntimeException with
            // exactly this message.
            new BaseAdView(activity, "");
            fail();
        } catch (RuntimeException e) {
            assertEquals("view layout name can't be empty or null...", e.getMessage());
        }
    }
}
