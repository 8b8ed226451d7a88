/*
 * Robolectric tests that each start one com.test screen under native graphics and check what it
 * shows, logs or publishes. The server is started once for the class, before any test runs. Tests
 * work the screens through view clicks, shadowed dialogs, started-for-result activities, toasts
 * and the captured log, and use AppRun.idle to let queued work finish. Tests that need a user
 * first put "UserId" into SPUtils. Tests that read the log clear ShadowLog before starting their
 * screen.
 */
package com.test;

import static com.frogtosea.iprint.AppRun.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Application.AppApplication;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.photoview.PhotoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

/** The com.test screens (nothing in the app starts them), each started once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestScreensTest {

    /**
     * Runs once, before every test in the class, so the screens that call the server and the
     * server() helper find it running.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.ensureStarted();
    }

    @Test
    public void printImageTestShowsThePictureAtPrintWidthInBlackAndWhiteAndTurnsIt() {
        // setup() takes the activity through create, start and resume, and idle() then lets the
        // picture finish loading before the view is read.
        PrintImageTestActivity activity = Robolectric.buildActivity(PrintImageTestActivity.class).setup().get();
        idle();
        PhotoView view = activity.findViewById(R.id.ucrop);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The shown bitmap must be exactly the print width; the loop below then rejects any pixel
        // that is not pure black or pure white, so one grey pixel fails the test.
        assertEquals(AppApplication.getPrintSize(), shown.getWidth());
        int[] px = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        for (int p : px) {
            assertTrue(p == Color.BLACK || p == Color.WHITE);
        }

        // After two clicks on btn, the image matrix must show a total turn of 90 degrees.
        activity.findViewById(R.id.btn).performClick();
        activity.findViewById(R.id.btn).performClick();
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        // For a turn by θ at scale s, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so atan2 gives θ
        // whatever the scale; at 90 degrees MSCALE_X is 0 and MSKEW_Y is positive, and atan2 gives
        // π/2, which rounds to 90.
        assertEquals(90, Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))));
    }

    @Test
    public void uploadSubscribePublishesTheChosenPictureInACategoryOfOnesOwn() throws IOException {
        SPUtils.getInstance().put("UserId", "test-screens");
        // With no saved categories the list holds the five fixed chips plus the 添加 chip, which
        // makes the six that are checked below.
        SPUtils.getInstance().remove("Subscribe_type");
        UploadSubscribeActivity activity = Robolectric.buildActivity(UploadSubscribeActivity.class).setup().get();
        idle();
        RecyclerView chips = activity.findViewById(R.id.recyclerView);
        assertEquals(6, chips.getChildCount());

        // 添加 (the last chip) asks for a category of one's own (here a series that the feed already has,
        // not among the five fixed ones), which is kept and can be chosen
        assertEquals("添加", ((TextView) chips.getChildAt(5).findViewById(R.id.item)).getText().toString());
        chips.getChildAt(5).findViewById(R.id.item).performClick();
        idle();
        // The dialog's EditText is taken to be the first one in its view tree.
        EditText input = AppRun.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        input.setText("每日一句");
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        // The saved value is the name with a comma in front of it.
        assertEquals(",每日一句", SPUtils.getInstance().getString("Subscribe_type"));
        // The new chip takes position 5, and 添加 moves to 6.
        assertEquals(7, chips.getChildCount());
        TextView chosen = chips.getChildAt(5).findViewById(R.id.item);
        assertEquals("每日一句", chosen.getText().toString());
        chosen.performClick();
        idle();
        assertTrue(((TextView) chips.getChildAt(5).findViewById(R.id.item)).isSelected());

        // the picture, from the gallery
        File picture = jpeg(activity);
        activity.findViewById(R.id.img).performClick();
        // Clicking img starts the picture selector for a result. The test builds that selector
        // from the captured intent and clicks its album button, which starts another activity for
        // a result. It answers that activity with the file's URI, then hands the selector's result
        // code and intent back to the upload screen. The selector must have its result before the
        // last call reads it.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, gallery.intent).setup().get();
        selector.findViewById(com.luck.picture.lib.R.id.picture_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(activity).receiveResult(gallery.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // a release time a year from now
        activity.findViewById(R.id.tv_time).performClick();
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the date dialog is taken to be the year.
        NumberPicker year = AppRun.first(picker, NumberPicker.class);
        // NumberPicker.setValue does not notify the value-change listener, so the internal method
        // is called with true to make the dialog see the new year.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal",
                ClassParameter.from(int.class, Calendar.getInstance().get(Calendar.YEAR) + 1), ClassParameter.from(boolean.class, true));
        AppRun.withText(picker, activity.getString(android.R.string.ok)).performClick();
        idle();

        ((EditText) activity.findViewById(R.id.edt)).setText("今日一句");
        activity.findViewById(R.id.btn).performClick();
        // Waits until the latest toast's view contains the text 发布成功.
        idle(() -> ShadowToast.getLatestToast() != null && AppRun.withText(ShadowToast.getLatestToast().getView(), "发布成功") != null);

        // The category is URL-encoded because it is not ASCII.
        String list = server("printSource?act=getDingYuePicByCat1A&cat1=" + URLEncoder.encode("每日一句", "UTF-8"));
        // newest first
        JsonObject published = JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("今日一句", published.get("title").getAsString());
        String url = published.get("ossUrl").getAsString();
        // The file at ossUrl must match the uploaded JPEG byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void wordTestWorksInTheAppsOwnFilesDir() {
        WordTestActivity activity = Robolectric.buildActivity(WordTestActivity.class).setup().get();
        // The expected path ends in a separator.
        assertEquals(new File(activity.getFilesDir(), "test").getAbsolutePath() + File.separator, activity.getFILE_DIR());
    }

    @Test
    public void wrongTestAsksTheServerAboutItsFixedPicture() {
        SPUtils.getInstance().put("UserId", "test-screens");
        // Clearing the log keeps earlier tests' messages from satisfying the wait below.
        ShadowLog.clear();
        Robolectric.buildActivity(WrongTestActivity.class).setup();
        // the fixed picture is not one that this server keeps, and the answer says so
        idle(() -> logged("数据加载失败---") && logged("the picture is not on this server"));
    }

    @Test
    public void xuekeWangTestLogsTheFrameThatTellsAWifiPrinterItsDeviceAndUser() {
        ShadowLog.clear();
        Robolectric.buildActivity(XuekeWangTestActivity.class).setup();
        StringBuilder ids = new StringBuilder();
        // Each UTF-8 byte becomes two upper-case hex digits and a space, so a byte 0x0A gives "0A
        // ". The final trim removes the last space, to match the logged frame's spacing.
        for (byte b : "5783394aeb11,1875068138".getBytes(StandardCharsets.UTF_8)) {
            ids.append(String.format("%02X ", b));
        }
        assertTrue(logged(ids.toString().trim()));
    }

    /**
     * Writes a 64×48 JPEG of one solid colour at quality 90 to upload.jpg in the cache dir,
     * replacing any earlier file of that name.
     */
    private static File jpeg(Activity activity) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 40));
        File file = new File(activity.getCacheDir(), "upload.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Matches a substring of any captured message and skips items that have no message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String server(String pathAndQuery) throws IOException {
        // The base URL comes from the system property named by StandInServer.SETTING. If that
        // property is unset, the URL starts with "null" and the constructor throws
        // MalformedURLException, which is an IOException. The whole body is read as UTF-8.
        try (InputStream in = new URL(System.getProperty(StandInServer.SETTING) + "/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
