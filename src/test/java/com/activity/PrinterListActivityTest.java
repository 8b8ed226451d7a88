package com.activity;

import static com.frogtosea.iprint.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.StandInPrinter;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.Application.AppApplication;
import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.soldaVel.BluetoothOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The printer list: scan, connect, the printer's state and battery. The tests share one JVM and the
 * app's Bluetooth singletons, so they run in the order of their names: the PR89, on classic
 * Bluetooth, first, before any BLE printer was connected.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrinterListActivityTest {

    private static final String USER = "printer-list-test";

    @BeforeClass
    public static void startServerWithAUser() throws IOException {
        // The server must be running before server() is called, because server() builds its URL
        // from the property that StandInServer.SETTING names; a failed account request surfaces as
        // an AssertionError.
        StandInServer.ensureStarted();
        server("userInfo?act=createAccount&user_id=" + USER + "&pwd=secret");
    }

    /** Forgets what an earlier test's printer left stored (SPUtils outlives a test), as a new install would. */
    @Before
    public void forgetEarlierPrinters() {
        AppRun.forget();
    }

    /** Switches the printers off, and drops the app's classic Bluetooth link, which Robolectric's one socket would keep. */
    @After
    public void switchPrintersOff() {
        StandInPrinter.removeAll();
        AppApplication.getInstance().getBle().disSppConnect();
    }

    @Test
    public void scanConnectsTheFoundPrinterRemembersItAndShowsItsState() throws Exception {
        // The expected device name GB01-1234 below pairs the model with the last four hex digits
        // of this address.
        StandInPrinter printer = StandInPrinter.add("GB01", "AA:BB:CC:00:12:34");
        phone();
        AppRun.login(USER, "secret");
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.tv_connect);
        PrinterListActivity activity = (PrinterListActivity) AppRun.followNext();

        // Waits until both the local default address and the server's device list record the
        // printer; the server check matches the raw response text for the devName field.
        idle(() -> printer.getAddress().equals(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS))
                && server("devInfo?act=getUserDevList&user_id=" + USER).contains("\"devName\":\"GB01-1234\""));
        assertEquals("GB01", SPUtils.getInstance().getString(Code.DEVICETYPE));
        assertEquals("GB01-1234", SPUtils.getInstance().getString(Code.DEFDIVICENAME));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Here the row's tv_bluetooth text must equal the connected string exactly, whereas the
        // PR89 test expects a suffix after it.
        idle(() -> list.getChildCount() == 1
                && activity.getString(R.string.connected).equals(text(list.getChildAt(0), R.id.tv_bluetooth)));
        assertEquals("GB01-1234", text(list.getChildAt(0), R.id.tv_name));

        // Compares hex strings, so the state query counts if it appears anywhere in everything the
        // printer has received, not only as the whole stream.
        idle(() -> ByteUtils.BinaryToHexString(printer.received()).contains(ByteUtils.BinaryToHexString(BluetoothOrder.getDevState)));
        // A state of 2 is the value this test expects the app to answer with the overheat dialog;
        // the dialog is found by searching its view tree for that text.
        printer.setState(2);
        idle(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog(), activity.getString(R.string.dev_overheat)));
    }

    @Test
    public void aConnectedPR89ShowsTheBatteryLevelItReports() throws Exception {
        StandInPrinter printer = StandInPrinter.add("PR89", "AA:BB:CC:00:89:01");
        phone();
        // a PR89 connects over classic Bluetooth: the printer answers behind Robolectric's socket
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.getAddress());
        shadowOf(device).setName(printer.getName());
        // Creates the RFCOMM socket for this device, so the printer can be wired to its streams
        // before the app connects.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Sets the socket's mDevice field by reflection, so any code that reads the socket's
        // device finds this one.
        ReflectionHelpers.setField(socket, "mDevice", device);
        // The output sink carries what the app writes to the printer, and the input feeder carries
        // the printer's answers back to the app.
        printer.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        AppRun.login(USER, "secret");
        AppRun.click(AppRun.launch(), R.id.tv_connect);
        PrinterListActivity activity = (PrinterListActivity) AppRun.followNext();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // connected, and the app has read from the printer's information that this one reports its battery
        idle(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.tv_bluetooth).startsWith(activity.getString(R.string.connected))
                && SPUtils.getInstance().getBoolean(Code.showBattery + printer.getAddress()));

        // A level is reported only after the app has stored showBattery for this address, so the
        // row change can be tied to this 60.
        printer.setBattery(60);
        // The expected text is the connected string followed by a battery suffix that ends in the
        // 60% set above.
        idle(() -> (activity.getString(R.string.connected) + "——剩余电量60%").equals(text(list.getChildAt(0), R.id.tv_bluetooth)));
    }

    @Test
    public void aPrinterThatRefusesTheConnectionIsReportedAndNotRemembered() {
        StandInPrinter printer = StandInPrinter.add("GB01", "AA:BB:CC:00:56:78");
        // A printer that is not connectable refuses the link, so the app takes its failure path.
        printer.setConnectable(false);
        // Opens the list directly rather than from the main screen, and without logging in.
        PrinterListActivity activity = open();

        // The toast is matched by searching its whole view tree for the failure hint text.
        idle(() -> ShadowToast.getLatestToast() != null
                && contains(ShadowToast.getLatestToast().getView(), activity.getString(R.string.connect_fail_hint)));
        // Checks only that this printer is not the stored default, whatever else is stored there.
        assertNotEquals(printer.getAddress(), SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS));
    }

    /** As the printer header of the tabs and Mine → my device start it, on a phone() ready. */
    private static PrinterListActivity open() {
        phone();
        // setup() takes the activity through create, start and resume, so the screen is live when
        // open() returns.
        return Robolectric.buildActivity(PrinterListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrinterListActivity.class)).setup().get();
    }

    /** A phone with location and Bluetooth on, and their permissions granted. */
    static void phone() {
        // Package-visible because PrinterUpgradeTest calls it too.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // GPS is the only location provider this enables.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static String server(String pathAndQuery) {
        try {
            // The path and query are appended after a slash to the base URL held in the system
            // property.
            URL url = new URL(System.getProperty(StandInServer.SETTING) + "/" + pathAndQuery);
            try (InputStream in = url.openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Turns any I/O failure into an AssertionError, so a request made in a setup hook or
            // inside an idle condition fails the test without needing a throws clause.
            throw new AssertionError(e);
        }
    }

    private static String text(View row, int id) {
        // The cast is unchecked, so id must name a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(Dialog dialog, String text) {
        // Assumes the dialog has a window, and searches its whole decor view.
        return contains(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count, and any view that is neither a TextView nor a ViewGroup ends its branch with
     * false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
