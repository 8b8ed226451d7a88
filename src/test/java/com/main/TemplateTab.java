package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.PrintPreviewActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the template job tests share: opening a job's list screen from the Template tab, following
 * the screens that the app starts, and what the print preview shows.
 */
public final class TemplateTab {

    private TemplateTab() {
    }

    /**
     * The list screen that an icon of the Template tab opens: a user logged in on the stand-in
     * server (AppRun.server in the test's @BeforeClass), the launcher, the Template tab, the icon.
     */
    public static <T extends Activity> T open(int icon, Class<T> list) throws Exception {
        AppRun.login("template-user", "template-pwd");
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.linear_template);
        AppRun.click(main, icon);
        return follow(list);
    }

    /** The screen the app started last, built and shown, after checking its class. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The intent of the screen the app started last, after checking its class. */
    public static Intent started(Class<? extends Activity> screen) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * What the print preview shows for the intent that a template screen started: its pages, drawn
     * as the preview lays them out.
     */
    public static Bitmap previewed(Intent intent) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<PrintPreviewActivity> preview = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup();
        LinearLayout pages = preview.get().findViewById(R.id.linear_img);
        // The preview makes its pages on a thread of its own.
        long end = System.currentTimeMillis() + 15_000;
        while (pages.getChildCount() == 0 && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("the preview shows a page", pages.getChildCount() > 0);
        Bitmap shown = Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888);
        pages.draw(new Canvas(shown));
        preview.pause().stop().destroy();
        return shown;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many pixels two pictures (of one size) differ in. */
    public static int differingPixels(Bitmap a, Bitmap b) {
        assertEquals(a.getWidth(), b.getWidth());
        assertEquals(a.getHeight(), b.getHeight());
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first view under root that shows text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a class under root, or null. */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
