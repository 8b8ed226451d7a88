/*
 * Runs the app's launcher screen once under Robolectric and reports what it shows. The class setup
 * starts the StandInServer first. The test then asks the package manager for this package's
 * launcher activity and builds it through setup. It lets the main looper run for about five
 * seconds, prints each visible non-empty text of the window, then lays the window out at 1080 by
 * 1920 and saves it as a PNG. When no launcher activity resolves, it prints a note and returns
 * without failing.
 */
package com.frogtosea.iprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.server.StandInServer;

/**
 * The README's start command (not part of the test run): launches the launcher activity of the
 * manifest under Robolectric, prints the texts that its first screen shows and writes a screenshot
 * to target/start.png. The stand-in server (stubs/server) is started first, and the app's address
 * setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before the Application loads, which reads the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Echoes whatever ensureStarted returns, under the same START prefix as the rest of this
        // run's output.
        System.out.println("START: server " + StandInServer.ensureStarted());
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // An empty result is only reported and the test returns, so a build without a launcher
        // entry passes rather than fails.
        if (found.isEmpty()) {
            System.out.println("START: the manifest has no launcher activity in the build yet.");
            return;
        }
        // Only the first match is used; its class is loaded by name and must be an Activity
        // subclass, or asSubclass throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Fifty rounds of idling the main looper, with a real 100 ms sleep between them, give work
        // posted from other threads about five seconds to reach the screen before it is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("START: " + cls.getName() + " shows:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // An exact measure and layout fix the size the drawing uses; the bitmap has the same 1080
        // by 1920 dimensions, so the window fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the run's working directory, and the target directory must
        // already exist, or FileOutputStream throws FileNotFoundException.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: screenshot " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE cuts off its whole subtree, and a
     * TextView with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
