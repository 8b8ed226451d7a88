package com.activity;

import static com.frogtosea.iprint.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.StandInPrinter;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.Utils.Code;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.soldaVel.BluetoothOrder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The firmware upgrade from the printer list: offered when the server has a newer firmware for the printer's model. */
@RunWith(RobolectricTestRunner.class)
public class PrinterUpgradeTest {

    private static final String USER = "printer-upgrade-test";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void aPrinterWhoseModelHasANewerFirmwareOffersTheUpgradeAndOthersDoNot() throws Exception {
        PrinterListActivityTest.phone();
        AppRun.login(USER, "secret");
        Activity main = AppRun.launch();
        StandInPrinter due = StandInPrinter.add("XW003", "AA:BB:CC:00:33:01");
        PrinterListActivity activity = listedAgain(main, due);
        idle(() -> row(activity).findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        row(activity).findViewById(R.id.tv_update).performClick();
        idle(() -> AppRun.withText(activity, activity.getString(R.string.dev_updata_msg)) != null);
        assertTrue(hex(due.received()).contains(hex(BluetoothOrder.updateDev)));

        activity.finish();
        StandInPrinter.removeAll();
        PrinterListActivity other = listedAgain(main, StandInPrinter.add("M01", "AA:BB:CC:00:33:02"));
        AppRun.idleFor(2000);
        assertEquals(View.GONE, row(other).findViewById(R.id.tv_update).getVisibility());
    }

    /**
     * The printer as a user meets it from the launcher: the printer header opens the list, which
     * connects it, and its first connection activates it (the app writes the server's id into it).
     * Connected again, the app keeps that id; the list opened again asks the server whether the
     * printer's firmware is due.
     */
    private static PrinterListActivity listedAgain(Activity main, StandInPrinter printer) throws Exception {
        AppRun.click(main, R.id.tv_connect);
        PrinterListActivity activity = (PrinterListActivity) AppRun.followNext();
        // the id frame with the id written
        idle(() -> hex(printer.received()).contains("51 78 BB 00 06 00 "));
        row(activity).findViewById(R.id.btn_delete).performClick();
        // the app skips the setup of a connection within 3 s of the last one
        AppRun.idleFor(4000);
        row(activity).findViewById(R.id.main).performClick();
        idle(() -> !Code.getActivityID(printer.getName(), printer.getAddress()).isEmpty());
        activity.finish();
        AppRun.click(main, R.id.tv_connect);
        return (PrinterListActivity) AppRun.followNext();
    }

    private static View row(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRun.idle();
        return list.getChildAt(0);
    }

    private static String hex(byte[] bytes) {
        return ByteUtils.BinaryToHexString(bytes);
    }
}
