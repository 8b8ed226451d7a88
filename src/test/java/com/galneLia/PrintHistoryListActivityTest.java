/*
 * Tests the print history screen along three paths. First, a material printed from the Material
 * tab is reprinted from the history, and the printer must receive the same printing frames both
 * times. Second, deleting one record or clearing all of them removes only the current user's
 * listed records. Third, a record that holds two pictures opens a single preview carrying both.
 * Bytes received by the StandInPrinter are split into frames by frames, reduced to command codes
 * by commands, and stripped of state and information queries by printed.
 */
package com.galneLia;

import static com.frogtosea.iprint.AppRun.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.StandInPrinter;

import com.Application.AppApplication;
import com.Beans.PrintSourceBean;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.adapter.MaterialAdapter;
import com.realm.PrintHistoryData;
import com.realm.PrintImageData;

import io.realm.Realm;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintHistoryListActivityTest {

    private static final String USER = "history-reprint";
    /** A GB01's frames: a line of dots, the paper feed that ends a print, and two questions. */
    private static final int LINE = 0xA2;
    private static final int FEED = 0xA1;
    private static final int STATE = 0xA3;
    private static final int INFO = 0xA8;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, before the tests log in or load materials.
        AppRun.server();
    }

    @After
    public void switchPrintersOff() {
        // Removing each StandInPrinter after every test keeps a printer switched on by one test
        // from being found by the next.
        StandInPrinter.removeAll();
    }

    @Test
    public void aMaterialPrintedEarlierIsReprintedFromTheHistoryWithTheSameBytes() throws Exception {
        // The printer is remembered and switched on before launch, because the main screen
        // reconnects at start; the wait below holds until exactly one device is connected.
        StandInPrinter printer = printerUsedBefore();
        AppRun.login(USER, "history-pwd");
        Activity main = AppRun.launch();
        AppRun.idle(() -> AppApplication.getInstance().getBle().getConnetedDivices().size() == 1);

        // the first print: a picture of the Material tab's first page, through the preview
        AppRun.click(main, R.id.linear_subscribe);
        // The one-element array lets the lambda hand back the list it found, since a lambda can
        // capture only effectively final locals; at least one child must be laid out before the
        // first row can be tapped.
        RecyclerView[] found = {null};
        AppRun.idle(() -> (found[0] = materials(main.getWindow().getDecorView())) != null && found[0].getChildCount() > 0);
        RecyclerView grid = found[0];
        // Waits for the first item's bitmap, then keeps that item so its image URL can be compared
        // with the history record later.
        AppRun.idle(() -> ((MaterialAdapter) grid.getAdapter()).getData().get(0).getBitmap() != null);
        PrintSourceBean.DataBean material = ((MaterialAdapter) grid.getAdapter()).getData().get(0);
        // The tap goes to the picture view inside the first row, not to the row; print then
        // follows the preview that this tap starts.
        grid.getChildAt(0).findViewById(R.id.resource_iv).performClick();
        byte[] first = print(printer);
        // Waits for the record this print writes, so the history screen opened next has exactly
        // one row.
        AppRun.idle(() -> Realm.getDefaultInstance().where(PrintHistoryData.class).findAll().size() == 1);

        // Mine → history: the entry shows the picture; a tap prints it again through the preview
        AppRun.click(main, R.id.linear_mine);
        AppRun.click(main, R.id.img_my_history);
        PrintHistoryListActivity history = (PrintHistoryListActivity) AppRun.followNext();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        // The record's content is the material's image URL, which ties the history row to the
        // picture printed first.
        assertEquals(material.getImageUrl(), history.getQueryAllDog().get(0).getContent());
        // The row is tapped only after its picture has loaded into the image view.
        AppRun.idle(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
        list.getChildAt(0).performClick();
        byte[] again = print(printer);
        // Requires at least one dot line in the reprint, so the equality below cannot pass on two
        // prints that sent no lines.
        assertTrue(commands(again).contains(LINE));
        // Only the printing frames are compared; state and information queries can come at any
        // time, so the raw byte streams of the two prints need not match.
        assertArrayEquals(printed(first), printed(again));
    }

    @Test
    public void deletingOneRecordAndClearingTouchOnlyTheUsersPrintedRecords() {
        // The history screen is read for the UserId setting, so records are written both for this
        // user and for another one.
        SPUtils.getInstance().put("UserId", "history-owner");
        record("history-owner", "older", 1_000);
        record("history-owner", "newer", 2_000);
        // This owner's record has empty content and the newest date, yet only two rows are
        // expected for the owner's three records.
        record("history-owner", "", 3_000);
        record("someone-else", "theirs", 4_000);
        PrintHistoryListActivity activity = Robolectric.buildActivity(PrintHistoryListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());

        // the newest first: deleting the first row deletes "newer"
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        idle();
        // Deleting a single record first asks for confirmation; the latest dialog must show the
        // one-record message before confirm is tapped.
        assertTrue(dialogShows(activity.getString(R.string.clear_one_record)));
        click(activity.getString(R.string.confirm));
        assertEquals(1, list.getChildCount());
        // Only "newer" has left the database; the empty-content record and the other user's record
        // remain.
        assertEquals(List.of("older", "", "theirs"), contents());

        // change_facility is the clear-all control here; once confirmed, the owner's listed record
        // goes, while the empty-content record and the other user's record stay.
        activity.findViewById(R.id.change_facility).performClick();
        idle();
        assertTrue(dialogShows(activity.getString(R.string.clear_all_records)));
        click(activity.getString(R.string.confirm));
        assertEquals(0, list.getChildCount());
        assertEquals(List.of("", "theirs"), contents());
    }

    @Test
    public void aRecordOfTwoPicturesOpensOnePreviewOfBoth() throws Exception {
        SPUtils.getInstance().put("UserId", "history-pictures");
        String black = picture(Color.BLACK);
        String white = picture(Color.WHITE);
        // One transaction writes the record together with both image rows, in order, so the list
        // sees the record complete.
        AppApplication.getInstance().getRealm().executeTransaction(realm -> {
            PrintHistoryData data = realm.createObject(PrintHistoryData.class);
            data.setUserId("history-pictures");
            data.setContent("two pictures");
            data.setDate(5_000);
            data.setType(Code.H_NORMAL_HTML);
            data.setItemType(Code.H_RESOURCE_type);
            data.setActivityType(Code.HTMLTYPE);
            // Each title later serves as the cache key of its bitmap and as an entry of titleList;
            // black comes first and white second, so order and content can both be checked.
            data.getImageData().add(image(realm, "first", black));
            data.getImageData().add(image(realm, "second", white));
        });
        PrintHistoryListActivity activity = Robolectric.buildActivity(PrintHistoryListActivity.class).setup().get();
        idle();
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent[] started = {null};
        AppRun.idle(() -> (started[0] = AppRun.nextStarted()) != null);
        // After the first start, another half second of idling must bring no second start, proving
        // both pictures go into one preview rather than one preview each.
        AppRun.idleFor(500);
        assertNull(AppRun.nextStarted());
        assertEquals(List.of("first", "second"), started[0].getSerializableExtra("titleList"));
        // Each picture is a single colour, so pixel (0,0) of the cached bitmap shows which file
        // was stored under which title.
        assertEquals(Color.BLACK, CacheDoubleUtils.getInstance().getBitmap("first").getPixel(0, 0));
        assertEquals(Color.WHITE, CacheDoubleUtils.getInstance().getBitmap("second").getPixel(0, 0));
    }

    /**
     * Follows the app to the print preview that it starts, taps print there, and returns the bytes
     * that the printer received for the print: frames up to the paper feed (0xA1) that ends it (a
     * minute at most).
     */
    private static byte[] print(StandInPrinter printer) {
        // Only bytes received after this point belong to this print, since the same printer also
        // holds the bytes of earlier prints.
        int before = printer.received().length;
        Intent[] started = {null};
        AppRun.idle(() -> (started[0] = AppRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), started[0].getComponent().getClassName());
        // The requested start is turned into a real preview activity here, because Robolectric
        // only records started intents and does not launch them.
        ActivityController<PrintPreviewActivity> screen = Robolectric.buildActivity(PrintPreviewActivity.class, started[0]).setup();
        LinearLayout pages = screen.get().findViewById(R.id.linear_img);
        // Print is tapped only once the preview has laid out its single page.
        AppRun.idle(() -> pages.getChildCount() == 1);
        screen.get().findViewById(R.id.btn_print).performClick();
        byte[] sent = {};
        // Polls for up to 60 seconds of real time and stops early once a line frame has been seen
        // and a feed comes after the last line. For example, commands A3 A2 A2 A1 stop the loop,
        // while A2 A1 A2 do not.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            AppRun.idleFor(100);
            // The slice from before to the current end is copied again each round, so a frame
            // split across rounds is complete once its second half arrives.
            sent = Arrays.copyOfRange(printer.received(), before, printer.received().length);
            List<Integer> commands = commands(sent);
            if (commands.contains(LINE) && commands.lastIndexOf(FEED) > commands.lastIndexOf(LINE)) {
                break;
            }
        }
        // Takes the preview through pause, stop and destroy before returning, so a later print
        // builds its own preview.
        screen.pause().stop().destroy();
        return sent;
    }

    /** The shown list of the Material tab's pictures under the view, or null. */
    private static RecyclerView materials(View view) {
        // A depth-first search that returns the first shown RecyclerView whose adapter is a
        // MaterialAdapter; isShown rejects a list whose view or any ancestor is not visible.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MaterialAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        RecyclerView found = null;
        // The found == null test in the loop condition stops scanning siblings as soon as a
        // subtree returns a match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = materials(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The commands of the whole frames (0x51 0x78, command, 0, length, payload, checksum, 0xFF) in the bytes. */
    private static List<Integer> commands(byte[] bytes) {
        List<Integer> commands = new ArrayList<>();
        // The command is the third byte of each frame, read unsigned, so 0xA2 comes out as 162 and
        // not -94.
        for (byte[] frame : frames(bytes)) {
            commands.add(frame[2] & 0xFF);
        }
        return commands;
    }

    /**
     * What the printer was given to print: the whole frames but the questions that the app asks a
     * connected printer at any time (its state and its information).
     */
    private static byte[] printed(byte[] bytes) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (byte[] frame : frames(bytes)) {
            // A frame is dropped when its command is a state or information question, and is kept
            // otherwise.
            if ((frame[2] & 0xFF) != STATE && (frame[2] & 0xFF) != INFO) {
                printed.write(frame, 0, frame.length);
            }
        }
        return printed.toByteArray();
    }

    /**
     * Scans with a sliding start. A candidate needs 0x51 0x78 at its head, a length from bytes 4
     * and 5, room for the whole frame, and 0xFF as its last byte. Otherwise the scan moves on by
     * one byte, so stray or partial bytes are skipped.
     */
    private static List<byte[]> frames(byte[] bytes) {
        List<byte[]> frames = new ArrayList<>();
        int at = 0;
        // Eight bytes make the smallest frame, one with no payload.
        while (at + 8 <= bytes.length) {
            // The length is little-endian, with byte 4 low and byte 5 high; 0x30 0x00 means 48
            // payload bytes, a 56-byte frame whose 0xFF sits at at + 55.
            int length = (bytes[at + 4] & 0xFF) | ((bytes[at + 5] & 0xFF) << 8);
            if (bytes[at] != 0x51 || bytes[at + 1] != 0x78 || at + 8 + length > bytes.length || bytes[at + 7 + length] != (byte) 0xFF) {
                at++;
                continue;
            }
            frames.add(Arrays.copyOfRange(bytes, at, at + 8 + length));
            at += 8 + length;
        }
        return frames;
    }

    /** The printer that the app remembers, switched on, for the main screen to connect again at start. */
    private static StandInPrinter printerUsedBefore() {
        // The remembered address, type and name are written before launch so the main screen has a
        // device to reconnect to; the StandInPrinter is given the same type and address.
        SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, "AA:BB:CC:00:27:01");
        SPUtils.getInstance().put(Code.DEVICETYPE, "GB01");
        SPUtils.getInstance().put(Code.DEFDIVICENAME, "GB01-2701");
        StandInPrinter printer = StandInPrinter.add("GB01", "AA:BB:CC:00:27:01");
        // Grants the Bluetooth scan and connect permissions and switches the shadow adapter on, so
        // neither a permission check nor a disabled adapter blocks the connection.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return printer;
    }

    /** A picture print of the user, as the print preview records it. */
    private static void record(String user, String content, long date) {
        // Each record carries the image type codes of a preview picture print, so the history
        // lists it as one.
        AppApplication.getInstance().getRealm().executeTransaction(realm -> {
            PrintHistoryData data = realm.createObject(PrintHistoryData.class);
            data.setUserId(user);
            data.setContent(content);
            data.setDate(date);
            data.setType(Code.H_IMAGE);
            data.setItemType(Code.H_IMAGE_TYPE);
            data.setActivityType(Code.PRINT_RESOURCE);
        });
    }

    /** A small picture file of one colour. */
    private static String picture(int color) throws IOException {
        // An 8 by 8 picture of one colour is enough for the pixel checks; the PNG goes into a
        // temporary file whose path becomes the image URL.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("history", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Must be called inside a Realm transaction, since createObject requires one.
     */
    private static PrintImageData image(Realm realm, String title, String url) {
        PrintImageData image = realm.createObject(PrintImageData.class);
        image.setImgTitle(title);
        image.setImgUrl(url);
        return image;
    }

    private static List<String> contents() {
        List<String> contents = new ArrayList<>();
        // Reads the records of all users, in query order, so the assertions also see which other
        // users' records survived a deletion.
        for (PrintHistoryData data : Realm.getDefaultInstance().where(PrintHistoryData.class).findAll()) {
            contents.add(data.getContent());
        }
        return contents;
    }

    private static boolean dialogShows(String text) {
        // Looks only at the most recently shown dialog.
        return AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void click(String text) {
        // Taps the matching view in the latest dialog, then idles so the dialog's action and the
        // list update finish before the next assertion.
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }
}
