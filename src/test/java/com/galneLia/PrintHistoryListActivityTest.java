package com.galneLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.StandInPrinter;

import com.Application.AppApplication;
import com.Beans.PrintSourceBean;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.main.adapter.MaterialAdapter;
import com.main.material.MaterialDetailsFragment;
import com.realm.PrintHistoryData;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintHistoryListActivityTest {

    private static final String USER = "history-reprint";
    /** A GB01's frames: a line of dots, and the paper feed that ends a print. */
    private static final int LINE = 0xA2;
    private static final int FEED = 0xA1;

    @BeforeClass
    public static void startServer() throws Exception {
        ContentRun.server();
    }

    @After
    public void switchPrintersOff() {
        StandInPrinter.removeAll();
    }

    @Test
    public void aMaterialPrintedEarlierIsReprintedFromTheHistoryWithTheSameBytes() {
        StandInPrinter printer = printerUsedBefore();

        // the first print: a picture of the Materials tab, through the preview
        Activity materials = ContentRun.hostPage(MaterialDetailsFragment.newInstance());
        ContentRun.idle(() -> materials.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) materials.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView grid = materials.findViewById(R.id.recyclerView);
        ContentRun.idle(() -> ((MaterialAdapter) grid.getAdapter()).getData().get(0).getBitmap() != null);
        PrintSourceBean.DataBean material = ((MaterialAdapter) grid.getAdapter()).getData().get(0);
        grid.getChildAt(0).findViewById(R.id.resource_iv).performClick();
        byte[] first = print(printer);
        ContentRun.idle(() -> Realm.getDefaultInstance().where(PrintHistoryData.class).findAll().size() == 1);

        // Mine → history: the entry shows the picture; a tap prints it again through the preview
        PrintHistoryListActivity history = (PrintHistoryListActivity) ContentRun.start(PrintHistoryListActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        assertEquals(material.getImageUrl(), history.getQueryAllDog().get(0).getContent());
        ContentRun.idle(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
        list.getChildAt(0).performClick();
        byte[] again = print(printer);
        assertArrayEquals(first, again);
    }

    @Test
    public void deletingOneRecordAndClearingTouchOnlyTheUsersPrintedRecords() {
        SPUtils.getInstance().put("UserId", "history-owner");
        record("history-owner", "older", 1_000);
        record("history-owner", "newer", 2_000);
        record("history-owner", "", 3_000);
        record("someone-else", "theirs", 4_000);
        PrintHistoryListActivity activity = Robolectric.buildActivity(PrintHistoryListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());

        // the newest first: deleting the first row deletes "newer"
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        idle();
        assertTrue(dialogShows(activity.getString(R.string.clear_one_record)));
        click(activity.getString(R.string.confirm));
        assertEquals(1, list.getChildCount());
        assertEquals(List.of("older", "", "theirs"), contents());

        activity.findViewById(R.id.change_facility).performClick();
        idle();
        assertTrue(dialogShows(activity.getString(R.string.clear_all_records)));
        click(activity.getString(R.string.confirm));
        assertEquals(0, list.getChildCount());
        assertEquals(List.of("", "theirs"), contents());
    }

    /**
     * Follows the app to the print preview that it starts, taps print there, and returns the bytes
     * that the printer received for the print: frames up to the paper feed (0xA1) that ends it.
     */
    private static byte[] print(StandInPrinter printer) {
        int before = printer.received().length;
        Intent[] started = {null};
        ContentRun.idle(() -> (started[0] = ContentRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<PrintPreviewActivity> screen = Robolectric.buildActivity(PrintPreviewActivity.class, started[0]).setup();
        LinearLayout pages = screen.get().findViewById(R.id.linear_img);
        ContentRun.idle(() -> pages.getChildCount() == 1);
        screen.get().findViewById(R.id.btn_print).performClick();
        byte[][] sent = {null};
        ContentRun.idle(() -> {
            sent[0] = Arrays.copyOfRange(printer.received(), before, printer.received().length);
            List<Integer> commands = commands(sent[0]);
            return commands.contains(LINE) && commands.get(commands.size() - 1) == FEED;
        });
        screen.pause().stop().destroy();
        return sent[0];
    }

    /** The commands of the whole frames (0x51 0x78, command, 0, length, payload, checksum, 0xFF) in the bytes. */
    private static List<Integer> commands(byte[] bytes) {
        List<Integer> commands = new ArrayList<>();
        int at = 0;
        while (at + 8 <= bytes.length) {
            int length = (bytes[at + 4] & 0xFF) | ((bytes[at + 5] & 0xFF) << 8);
            if (bytes[at] != 0x51 || bytes[at + 1] != 0x78 || at + 8 + length > bytes.length || bytes[at + 7 + length] != (byte) 0xFF) {
                at++;
                continue;
            }
            commands.add(bytes[at + 2] & 0xFF);
            at += 8 + length;
        }
        return commands;
    }

    /** The printer that the app remembers, switched on and connected again as the main screen does at start. */
    private static StandInPrinter printerUsedBefore() {
        SPUtils.getInstance().put("UserId", USER);
        SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, "AA:BB:CC:00:27:01");
        SPUtils.getInstance().put(Code.DEVICETYPE, "GB01");
        SPUtils.getInstance().put(Code.DEFDIVICENAME, "GB01-2701");
        StandInPrinter printer = StandInPrinter.add("GB01", "AA:BB:CC:00:27:01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppApplication.getInstance().getBle().blueConnect();
        ContentRun.idle(() -> AppApplication.getInstance().getBle().getConnetedDivices().size() == 1);
        return printer;
    }

    /** A picture print of the user, as the print preview records it. */
    private static void record(String user, String content, long date) {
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

    private static List<String> contents() {
        List<String> contents = new ArrayList<>();
        for (PrintHistoryData data : Realm.getDefaultInstance().where(PrintHistoryData.class).findAll()) {
            contents.add(data.getContent());
        }
        return contents;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShows(String text) {
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void click(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static TextView withText(View view, String text) {
        TextView found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = (TextView) view;
        }
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
