/*
 * Runs the banner tool from the main screen. Text typed into the edit box is mirrored one
 * character per line into the strip preview, and the print button stores the strip image under
 * Code.IMAGE in CacheDoubleUtils and starts the preview with PRINT_STREAMER. The stored strip must
 * be more than four times as tall as it is wide. A banner with no text shows the label hint toast
 * and starts nothing.
 */
package com.talvaNia;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.nextStarted;
import static com.frogtosea.iprint.AppRun.toast;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.open;
import static com.main.PrintTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamerActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aBannerAlongTheStripIsItsTextTurnedOntoTheStrip() throws Exception {
        open(R.id.con_streamer);
        StreamerActivity banner = follow(StreamerActivity.class);
        ((EditText) banner.findViewById(R.id.edt)).setText("HAPPY BIRTHDAY");
        // "HAPPY BIRTHDAY" has 14 characters, so the preview holds 14 lines joined by 13 newlines;
        // the space keeps a line of its own.
        assertEquals("H\nA\nP\nP\nY\n \nB\nI\nR\nT\nH\nD\nA\nY", ((TextView) banner.findViewById(R.id.tv_text1)).getText().toString());
        click(banner, R.id.constraint_increase);
        // Lets the work queued by the increase tap run before printing, so the captured strip
        // reflects it.
        idle();

        click(banner, R.id.change_facility);

        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.PRINT_STREAMER, preview.getStringExtra(Code.ACTIVITY_NAME));
        Bitmap strip = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        // A column of 14 characters is far taller than one character is wide; the 4:1 ratio checks
        // this without fixing pixel sizes.
        assertTrue(strip.getHeight() > 4 * strip.getWidth());
    }

    @Test
    public void aBannerWithoutTextIsNotPrinted() {
        StreamerActivity banner = Robolectric.buildActivity(StreamerActivity.class).setup().get();

        click(banner, R.id.change_facility);

        assertEquals(banner.getString(R.string.label_hint), toast());
        // No screen is started after the toast.
        assertNull(nextStarted());
    }
}
