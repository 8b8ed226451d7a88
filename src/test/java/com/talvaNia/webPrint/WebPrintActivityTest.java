/*
 * Uses ShadowSizedWebView so the WebView gets a real laid-out size though nothing is drawn into
 * it. Words typed in the address box are sent as a search query with the space percent-encoded,
 * while an address is loaded unchanged; when a page finishes, the box takes the URL the client
 * reports, fragment included. Printing captures the view into a bitmap of its exact size, stored
 * under Code.IMAGE, and starts the preview with PRINT_WEB. An empty address loads nothing new.
 */
package com.talvaNia.webPrint;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.idle;
import static com.main.PrintTab.frames;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.open;
import static com.main.PrintTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSizedWebView.class)
public class WebPrintActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aPageOpenedByItsAddressIsPrintedAsShown() throws Exception {
        open(R.id.con_web_print);
        WebPrintActivity web = follow(WebPrintActivity.class);
        WebView page = web.findViewById(R.id.webView);
        EditText address = web.findViewById(R.id.edt_search);

        address.setText("school trip");
        click(web, R.id.img_search);
        // The space in "school trip" becomes %20 in the query, not '+'.
        assertEquals("https://www.google.com.hk/search?q=school%20trip", shadowOf(page).getLastLoadedUrl());

        address.setText("http://127.0.0.1:9/trip.html");
        click(web, R.id.img_search);
        assertEquals("http://127.0.0.1:9/trip.html", shadowOf(page).getLastLoadedUrl());
        // The client is called by hand because Robolectric's WebView has no engine to finish a
        // load; the reported URL adds "#top", showing the box follows the client's URL rather than
        // the typed one.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:9/trip.html#top");
        assertEquals("http://127.0.0.1:9/trip.html#top", address.getText().toString());

        // Layout has to have run before printing so the captured bitmap's size can be compared
        // with the view's.
        frames();
        click(web, R.id.print_present);
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.PRINT_WEB, preview.getStringExtra(Code.ACTIVITY_NAME));
        Bitmap shown = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        assertEquals(page.getWidth(), shown.getWidth());
        assertEquals(page.getHeight(), shown.getHeight());
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // With no engine the page draws nothing, so the centre pixel is only required to be grey
        // (equal red, green and blue), which holds for white and black alike.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
    }

    @Test
    public void anEmptyAddressLoadsNothing() {
        WebPrintActivity web = Robolectric.buildActivity(WebPrintActivity.class).setup().get();
        WebView page = web.findViewById(R.id.webView);
        // Whatever was loaded at startup is kept so the empty search can be shown to leave it
        // unchanged.
        String shown = shadowOf(page).getLastLoadedUrl();
        ((EditText) web.findViewById(R.id.edt_search)).setText("");

        click(web, R.id.img_search);
        idle();

        assertEquals(shown, shadowOf(page).getLastLoadedUrl());
    }
}
