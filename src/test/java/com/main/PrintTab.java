package com.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.luck.picture.lib.PictureCameraActivity;
import com.luck.picture.lib.PictureCropActivity;
import com.otaliastudios.cameraview.FileCameraView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the Print tab's job tests share besides AppRun: the photos and documents they make, and
 * following the screens the app starts.
 */
public final class PrintTab {

    private PrintTab() {
    }

    /**
     * The launcher with a user logged in on the stand-in server (AppRun.server in the test's
     * @BeforeClass), showing the Print tab, after a tap on the tool.
     */
    public static Activity open(int tool) throws Exception {
        AppRun.login("print-user", "print-pwd");
        Activity main = AppRun.launch();
        AppRun.click(main, tool);
        return main;
    }

    /** Lets the screens lay out and draw what changed: the main looper's clock moves on a few frames. */
    public static void frames() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The app's pictures and downloads live in external storage: mount it. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * A JPEG photo of a white page with rows of black marks (rows rows of marks marks each), written
     * into the app's cache; its path.
     */
    public static String photo(String name, int rows, int marks) throws IOException {
        Bitmap page = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        for (int row = 0; row < rows; row++) {
            for (int mark = 0; mark < marks; mark++) {
                float left = 40 + mark * 60;
                float top = 60 + row * 120;
                canvas.drawRect(left, top, left + 36, top + 40, ink);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The intent of the next screen the app starts (waiting while its threads work), after checking
     * its class.
     */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] next = {null};
        AppRun.idle(() -> (next[0] = AppRun.nextStarted()) != null);
        Intent intent = next[0];
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app started last, built and shown, after checking its class. */
    public static <T extends Activity> T follow(Class<T> screen) throws Exception {
        return screen.cast(AppRun.start(started(screen)));
    }

    /**
     * The photo at path taken with the app's camera screen that caller opened (PictureSelectorUtils,
     * request 188): the shutter, then OK in the crop step; the camera's result goes back to caller,
     * as the picker hands it back.
     */
    public static void takePhoto(Activity caller, String path) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty(FileCameraView.PICTURE_PROPERTY, path);
        ShadowActivity.IntentForResult cameraRequest = startedForResult(PictureCameraActivity.class);
        PictureCameraActivity camera = Robolectric.buildActivity(PictureCameraActivity.class, cameraRequest.intent).setup().get();
        AppRun.click(camera, R.id.linear_take_photo);
        ShadowActivity.IntentForResult cropRequest = startedForResult(PictureCropActivity.class);
        PictureCropActivity crop = Robolectric.buildActivity(PictureCropActivity.class, cropRequest.intent).setup().get();
        AppRun.click(crop, R.id.picture_crop_confirm);
        shadowOf(camera).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppRun.idle();
        shadowOf(caller).receiveResult(cameraRequest.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppRun.idle();
    }

    /**
     * The next screen the app starts for a result (waiting while its threads work), after checking
     * its class; it is taken off the list of started screens as well.
     */
    public static ShadowActivity.IntentForResult startedForResult(Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult next = nextForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /**
     * The next intent the app starts for a result (waiting while its threads work), taken off the
     * list of started screens as well.
     */
    public static ShadowActivity.IntentForResult nextForResult() {
        ShadowActivity.IntentForResult[] next = {null};
        AppRun.idle(() -> {
            // plain starts are listed here too (request code -1): passed over
            do {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
            } while (next[0] != null && next[0].requestCode < 0);
            return next[0] != null;
        });
        AppRun.nextStarted();
        return next[0];
    }

    /**
     * A PDF of pages of the given heights (in points, 300 wide), each with its number as text,
     * written into the app's cache; the file.
     */
    public static File pdf(String name, int... heights) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < heights.length; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        pdf.append("2 0 obj <</Type /Pages /Kids [").append(kids).append("] /Count ").append(heights.length).append(">> endobj\n");
        for (int i = 0; i < heights.length; i++) {
            String text = "BT /F1 24 Tf 40 " + (heights[i] - 60) + " Td (Page " + (i + 1) + ") Tj ET";
            pdf.append(3 + 2 * i).append(" 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 300 ").append(heights[i])
                    .append("] /Contents ").append(4 + 2 * i).append(" 0 R>> endobj\n");
            pdf.append(4 + 2 * i).append(" 0 obj <</Length ").append(text.length()).append(">> stream\n")
                    .append(text).append("\nendstream endobj\n");
        }
        pdf.append("trailer <</Root 1 0 R>>\n%%EOF\n");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    /** A Word document (.docx) with the paragraphs, written into the app's cache; the file. */
    public static File docx(String name, String... paragraphs) throws IOException {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>");
        for (String paragraph : paragraphs) {
            body.append("<w:p><w:r><w:t>").append(paragraph).append("</w:t></w:r></w:p>");
        }
        body.append("</w:body></w:document>");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("[Content_Types].xml"));
            zip.write("<?xml version=\"1.0\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"/>".getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write(body.toString().getBytes("UTF-8"));
        }
        return file;
    }
}
