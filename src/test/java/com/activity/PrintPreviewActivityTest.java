/*
 * Drives PrintPreviewActivity from each caller's intent to the bytes a printer receives, against a
 * printer added with StandInPrinter and the server from StandInServer. A print test first calls
 * printerUsedBefore, which stores the printer's address and model, switches it on and waits for
 * the app's Ble to connect. It then opens the screen with open, which keeps the controller for
 * teardown. lines splits the received bytes into one payload per printed row, and dots builds the
 * expected payload from a test picture, so rows are compared bit for bit. The tests also check the
 * Realm print history and, for materials, the server's print count.
 */
package com.activity;

import static com.frogtosea.iprint.AppRun.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.StandInPrinter;

import com.Application.AppApplication;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cyneMex.WrongBookDetailsXKWHtmlActivity;
import com.cyneMex.WrongBookRun;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.realm.PrintHistoryData;
import com.view.PrintImageView;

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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintPreviewActivityTest {

    /**
     * Stored as UserId and sent as user_id to the server, so the material count and the wrong-book
     * question belong to the same user the app has stored.
     */
    private static final String USER = "print-preview-test";
    /** A GB01: 384 dots a line, lines sent as they are (0xA2 frames, not compressed). */
    private static final String PRINTER = "GB01";
    /**
     * Stored as the default device address and given to StandInPrinter.add, so the app's connect
     * call finds this printer.
     */
    private static final String ADDRESS = "AA:BB:CC:00:77:01";
    /**
     * The command byte at offset 2 of a frame; lines keeps only frames whose command is this
     * value.
     */
    private static final int LINE = 0xA2;

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs before any test; server later reads the base address from the StandInServer.SETTING
        // system property.
        StandInServer.ensureStarted();
    }

    /**
     * Holds the controller of the screen a test opened, so the teardown can close it; it stays
     * null in a test that opened none.
     */
    private ActivityController<PrintPreviewActivity> screen;

    @After
    public void closeTheScreenAndSwitchPrintersOff() {
        if (screen != null) {
            // Pause, stop and destroy follow the lifecycle order, so the screen is fully torn down
            // before the next test builds another.
            screen.pause().stop().destroy();
        }
        // Every test ends with no printer switched on, so the next test connects only to the
        // printer it adds itself.
        StandInPrinter.removeAll();
    }

    @Test
    public void aMaterialPictureIsPrintedAsItsRasterKeptInTheHistoryAndCountedOnTheServer() {
        // Connected before the screen opens, so the print click finds a connected printer.
        StandInPrinter printer = printerUsedBefore();
        JsonObject material = firstMaterial();
        String url = material.get("imageUrl").getAsString();
        // Read before printing so that the later wait expects exactly one more print.
        int printedBefore = material.get("printNum").getAsInt();
        // 384 wide, the GB01 line width, so the picture needs no scaling and each of its 64 rows
        // should arrive unchanged.
        Bitmap picture = picture(384, 64);

        // As the materials page hands a picture over: the picture in the cache, its address in the intent.
        CacheDoubleUtils.getInstance().put(Code.IMAGE, ImageDisposeUtil.toGray(picture));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class);
        intent.putExtra("type", "");
        intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE);
        intent.putExtra(Code.PICURL, url);
        intent.putExtra("resource_pos", 0);
        // Building the screen from this intent is the same as the materials page opening it.
        PrintPreviewActivity preview = open(intent);
        LinearLayout pages = preview.findViewById(R.id.linear_img);
        // Waits until the page area holds the one page made from the cached picture.
        idle(() -> pages.getChildCount() == 1);

        preview.findViewById(R.id.btn_print).performClick();
        // Waiting on the row count first avoids comparing a print that is still arriving.
        idle(() -> lines(printer.received()).size() == picture.getHeight());
        List<byte[]> lines = lines(printer.received());
        for (int y = 0; y < picture.getHeight(); y++) {
            // The picture is pure black and white, so the grey copy in the cache must print
            // exactly the dots of the original.
            assertArrayEquals("line " + y, dots(picture, y), lines.get(y));
        }

        // The server's count changes after the print, so the test idles until it reads one more
        // than before.
        idle(() -> firstMaterial().get("printNum").getAsInt() == printedBefore + 1);
        List<PrintHistoryData> history = Realm.getDefaultInstance().where(PrintHistoryData.class)
                .equalTo("activityType", Code.PRINT_RESOURCE).findAll();
        // A single record for this screen type, keeping the picture address as both the content
        // and the first image's URL.
        assertEquals(1, history.size());
        assertEquals(url, history.get(0).getContent());
        assertEquals(url, history.get(0).getImageData().get(0).getImgUrl());
    }

    @Test
    public void recognisedTextIsShownAsAWebPagePrintedAtThePrintWidthAndKeptInTheHistory() {
        StandInPrinter printer = printerUsedBefore();

        // As the text recognition screen hands its text over, bold and centred.
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(app.getString(R.string.ocr_print));
        Intent intent = new Intent(app, PrintPreviewActivity.class);
        // Bold on and centring on, with the other styles off, give the b tag and the centred div
        // checked below.
        intent.putExtra(Code.BOLD, true);
        intent.putExtra(Code.ITALIC, false);
        intent.putExtra(Code.UNDERLINE, false);
        intent.putExtra(Code.CENTERJUSTIFYING, true);
        intent.putExtra(Code.RIGHTJUSTIFYING, false);
        intent.putExtra(Code.USEFONT, true);
        intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE);
        intent.putExtra("titleList", titleList);
        // Spaces and an ampersand, so the check below also covers how the text is escaped.
        intent.putExtra(Code.CONTENT, "Photosynthesis makes sugar & oxygen");
        intent.putExtra(Code.TYPE, app.getString(R.string.ocr_print));
        PrintPreviewActivity preview = open(intent);
        LinearLayout page = preview.findViewById(R.id.linear_html);
        idle(() -> page.getChildCount() == 1);
        String html = shadowOf((WebView) page.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // Each space becomes &nbsp with no semicolon, the ampersand becomes &amp;, bold wraps the
        // text in b and centring wraps it in a div with align center.
        assertTrue(html, html.contains("<div align=\"center\"><b>Photosynthesis&nbspmakes&nbspsugar&nbsp&amp;&nbspoxygen</b></div>"));

        // The web page is captured as the page area shows it (a WebView draws nothing here, so it
        // prints white) and scaled to the printer's 384 dots.
        preview.findViewById(R.id.btn_print).performClick();
        View pageArea = preview.findViewById(R.id.web_scrollview);
        // The capture is scaled from the page area's width to 384 dots. If the page were 1000 high
        // and the area 720 wide, then 1000 × 384 / 720 = 533.3, which rounds to 533 rows.
        int rows = Math.round(page.getHeight() * 384f / pageArea.getWidth());
        assertTrue(rows > 0);
        idle(() -> lines(printer.received()).size() == rows);
        for (byte[] line : lines(printer.received())) {
            // 384 dots at one bit each make 48 bytes in every line.
            assertEquals(384 / 8, line.length);
        }
        // The history is written after printing, so the test idles until the one HTML record
        // exists and then checks its type.
        idle(() -> Realm.getDefaultInstance().where(PrintHistoryData.class)
                .equalTo("activityType", Code.HTMLTYPE).findAll().size() == 1);
        assertEquals(Code.H_NORMAL_HTML, Realm.getDefaultInstance().where(PrintHistoryData.class)
                .equalTo("activityType", Code.HTMLTYPE).findAll().get(0).getType());
    }

    @Test
    public void aWrongBookQuestionIsShownAsItsWebPageUprightAndSidewaysPrintedAndKeptInTheHistory() throws Exception {
        StandInPrinter printer = printerUsedBefore();

        // A question of the user's wrong book, opened from the launcher and printed from its page.
        String question = "<p>Which is larger, 3/4 or 2/3?</p>";
        String answer = "<p>3/4";
        String analysis = "<p>9/12 is more than 8/12.";
        WrongBookRun.login(USER, "五年级");
        // Adds the question on the server for this user; the reply carries the wrongId used to
        // open it.
        String added = WrongBookRun.server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=数学错题本&xkwTiMu=" + question
                + "&xkwDaAn=3/4&xkwJieXi=9/12 is more than 8/12.&knowledgePoint=Fractions&wrongDescription=Compared the denominators"
                + "&tiNo=wrong-q-7&grade=五年级");
        Activity details = WrongBookRun.openQuestion("数学错题本", JsonUtils.getString(added, "wrongId"), WrongBookDetailsXKWHtmlActivity.class);
        // The knowledge point text shows once the question's details have loaded; only then is the
        // print entry clicked.
        AppRun.idle(() -> AppRun.withText(details, "Fractions") != null);
        AppRun.click(details, R.id.change_facility);
        // The preview is built from the intent that the details screen started, so it gets the
        // same extras a user would.
        PrintPreviewActivity preview = open(AppRun.nextStarted());
        LinearLayout page = preview.findViewById(R.id.linear_html);
        LinearLayout sideways = preview.findViewById(R.id.linear_landscape_html);
        // Waits for both pages: the upright one and the sideways one.
        idle(() -> page.getChildCount() == 1 && sideways.getChildCount() == 1);
        // The GB01 keeps no sizes of its own (its device size is none of 2, 4 and 8): the starting ones.
        String parts = question + "<p>" + answer + "<p>" + analysis;
        String upright = shadowOf((WebView) page.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // Upright and sideways pages carry the same three parts in the same order and differ in
        // font size, 22px against 11px.
        assertTrue(upright, upright.contains(parts) && upright.contains("font-size:22px"));
        String landscape = shadowOf((WebView) sideways.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(landscape, landscape.contains(parts) && landscape.contains("font-size:11px"));

        preview.findViewById(R.id.btn_print).performClick();
        View pageArea = preview.findViewById(R.id.web_scrollview);
        // The same scaling as in the recognised-text test: page height × 384 / page-area width,
        // rounded.
        int rows = Math.round(page.getHeight() * 384f / pageArea.getWidth());
        assertTrue(rows > 0);
        idle(() -> lines(printer.received()).size() == rows);
        idle(() -> Realm.getDefaultInstance().where(PrintHistoryData.class)
                .equalTo("activityType", Code.XUEKEWANG_HTML).findAll().size() == 1);
        PrintHistoryData kept = Realm.getDefaultInstance().where(PrintHistoryData.class)
                .equalTo("activityType", Code.XUEKEWANG_HTML).findAll().get(0);
        // The record keeps the question, answer, analysis and wrong cause as the server stored
        // them, and the question's tiNo as its id.
        assertEquals(question, kept.getXkw_content());
        assertEquals(answer, kept.getXkw_answer());
        assertEquals(analysis, kept.getXkw_analysis());
        assertEquals("Compared the denominators", kept.getXkw_wrongCause());
        assertEquals("wrong-q-7", kept.getXkwId());
    }

    @Test
    public void aWidePictureFromTheWrongBookIsTurnedToPrintAlongThePaper() {
        StandInPrinter printer = printerUsedBefore();
        // Wider than it is tall, and 384 high, so after a quarter turn it is exactly 384 dots wide
        // and 480 rows long.
        Bitmap picture = picture(480, 384);

        // As the picture screen hands a wrong-book picture over: in the cache, turned once.
        CacheDoubleUtils.getInstance().put(Code.IMAGE, picture);
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(Code.WRONGBOOK_PRINT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class);
        // One quarter turn, as the picture screen passes it.
        intent.putExtra("rotateNum", 1);
        intent.putExtra("type", Code.WRONGBOOK_PRINT);
        intent.putExtra("titleList", titleList);
        intent.putExtra(Code.ACTIVITY_NAME, Code.WRONGBOOK_PRINT);
        PrintPreviewActivity preview = open(intent);
        LinearLayout pages = preview.findViewById(R.id.linear_img);
        idle(() -> pages.getChildCount() == 1);

        preview.findViewById(R.id.btn_print).performClick();
        // After the turn each column of the picture is one printed row, so 480 rows arrive.
        idle(() -> lines(printer.received()).size() == picture.getWidth());
        List<byte[]> lines = lines(printer.received());
        for (int y = 0; y < picture.getWidth(); y++) {
            // Turned a quarter clockwise: line y is column y of the picture, read bottom to top.
            byte[] line = new byte[384 / 8];
            for (int x = 0; x < 384; x++) {
                // For row y = 0 and dot x = 0 this reads pixel (0, 383), the bottom-left one,
                // which lies in the left band and so sets the high bit of byte 0.
                if (picture.getPixel(y, picture.getHeight() - 1 - x) == Color.BLACK) {
                    line[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            assertArrayEquals("line " + y, line, lines.get(y));
        }
    }

    @Test
    public void aWrongBookRecordReprintedFromTheHistoryPrintsItsQuestionAndAnalysisWithACutLineBetween() {
        StandInPrinter printer = printerUsedBefore();
        // Both 384 wide, so neither is scaled and their rows can be compared as drawn.
        Bitmap question = picture(384, 400);
        Bitmap analysis = picture(384, 450);

        // As the print history hands a wrong-book record over: each picture cached under its title.
        CacheDoubleUtils.getInstance().put("题目", question);
        CacheDoubleUtils.getInstance().put("解析", analysis);
        ArrayList<String> titleList = new ArrayList<>(Arrays.asList("题目", "解析"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class);
        intent.putExtra("type", Code.WRONGBOOK_PRINT);
        intent.putExtra("titleList", titleList);
        intent.putExtra(Code.ACTIVITY_NAME, Code.WRONGBOOK_PRINT);
        intent.putExtra("rotateNum", 1);
        // An empty code, as a record from the history carries.
        intent.putExtra(Code.JUYIFANSANCODE, "");
        PrintPreviewActivity preview = open(intent);
        LinearLayout pages = preview.findViewById(R.id.linear_img);
        // Three pages: the question, the cut line and the analysis.
        idle(() -> pages.getChildCount() == 3);
        assertEquals("cut", ((PrintImageView) pages.getChildAt(1)).getImgTag());
        LinearLayout titles = preview.findViewById(R.id.linear_title);
        // One title for each entry of titleList; the cut line gets none.
        assertEquals(2, titles.getChildCount());

        // The cut line's picture, scaled to the print width.
        Bitmap rule = ImageUtils.getBitmap(R.drawable.cut_off_rule);
        // The cut line is scaled to the print width. A rule 768 wide and 20 high would give
        // round(20 × 384 / 768) = 10 rows.
        int cut = Math.round(rule.getHeight() * 384f / rule.getWidth());
        preview.findViewById(R.id.btn_print).performClick();
        // All rows arrive in order: 400 of the question, the cut rows, then 450 of the analysis.
        idle(() -> lines(printer.received()).size() == 400 + cut + 450);
        List<byte[]> lines = lines(printer.received());
        for (int y = 0; y < 400; y++) {
            assertArrayEquals("question line " + y, dots(question, y), lines.get(y));
        }
        for (int y = 0; y < 450; y++) {
            // The analysis starts after the question and the cut rows; the cut rows themselves are
            // not compared.
            assertArrayEquals("analysis line " + y, dots(analysis, y), lines.get(400 + cut + y));
        }
    }

    @Test
    public void aPartOfADictionaryEntryCanBeLeftOutOfThePageButNotTheLastOne() {
        // As the dictionary hands an entry over: each part under its title.
        Application app = RuntimeEnvironment.getApplication();
        // Each part is read from preferences under its title, as the dictionary stores it.
        SPUtils.getInstance().put("单词", "apple");
        SPUtils.getInstance().put("例句", "An apple a day");
        ArrayList<String> titleList = new ArrayList<>(Arrays.asList("单词", "例句"));
        Intent intent = new Intent(app, PrintPreviewActivity.class);
        intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE);
        intent.putExtra("titleList", titleList);
        intent.putExtra(Code.TYPE, "");
        PrintPreviewActivity preview = open(intent);
        LinearLayout page = preview.findViewById(R.id.linear_html);
        LinearLayout titles = preview.findViewById(R.id.linear_title);
        idle(() -> page.getChildCount() == 1 && titles.getChildCount() == 2);
        // The phrase's spaces appear as &nbsp in the HTML, so that is how it is matched.
        assertTrue(shown(page).contains("apple") && shown(page).contains("An&nbspapple&nbspa&nbspday"));

        // Clicking the second title takes its part off the page.
        titles.getChildAt(1).performClick();
        idle(() -> !shown(page).contains("An&nbspapple"));
        assertTrue(shown(page).contains("apple"));

        // With only the first part left, clicking its title keeps it on the page and shows the
        // print_copies_remind toast.
        titles.getChildAt(0).performClick();
        assertTrue(toastShows(app.getString(R.string.print_copies_remind)));
        assertTrue(shown(page).contains("apple"));

        // Clicking the second title again puts its part back.
        titles.getChildAt(1).performClick();
        idle(() -> shown(page).contains("An&nbspapple&nbspa&nbspday"));
    }

    @Test
    public void withThePrinterOutOfReachPrintConnectsAndReportsThatItCouldNot() {
        // The address and model are stored but no printer is added, so nothing answers at this
        // address.
        SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, ADDRESS);
        SPUtils.getInstance().put(Code.DEVICETYPE, PRINTER);
        CacheDoubleUtils.getInstance().put(Code.IMAGE, picture(384, 32));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class);
        intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_WEB);
        PrintPreviewActivity preview = open(intent);
        LinearLayout pages = preview.findViewById(R.id.linear_img);
        idle(() -> pages.getChildCount() == 1);

        preview.findViewById(R.id.btn_print).performClick();
        // Printing first tries to connect and shows a dialog with the connect tip while it does.
        idle(() -> ShadowDialog.getLatestDialog() != null
                && contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), preview.getString(R.string.connect_tip_text)));
        String couldNotConnect = preview.getString(R.string.connect_fail_hint);
        // Advances the main looper in 5-second steps, at most 40 times (200 seconds of scheduled
        // time), so the connection attempt can time out without real waiting.
        for (int i = 0; i < 40 && !toastShows(couldNotConnect); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(toastShows(couldNotConnect));
        // Once the failure toast shows, the connecting dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The printer that the app remembers (its address and model) switched on, and connected again as
     * the main screen does at start.
     */
    private static StandInPrinter printerUsedBefore() {
        // Sets what the app reads for the last used printer: user, address, model and device name.
        SPUtils.getInstance().put("UserId", USER);
        SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, ADDRESS);
        SPUtils.getInstance().put(Code.DEVICETYPE, PRINTER);
        SPUtils.getInstance().put(Code.DEFDIVICENAME, "GB01-7701");
        StandInPrinter printer = StandInPrinter.add(PRINTER, ADDRESS);
        bluetoothOn();
        AppApplication.getInstance().getBle().blueConnect();
        // Waits until the app's Ble lists exactly one connected device, the printer just added.
        idle(() -> AppApplication.getInstance().getBle().getConnetedDivices().size() == 1);
        return printer;
    }

    private PrintPreviewActivity open(Intent intent) {
        // Bluetooth is switched on here too, because the failed-connect test opens the screen
        // without printerUsedBefore.
        bluetoothOn();
        // setup creates, starts and resumes the screen, so it is showing before the test looks at
        // it.
        screen = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup();
        return screen.get();
    }

    /** A phone with Bluetooth on and its permissions granted. */
    private static void bluetoothOn() {
        // Both Bluetooth permissions are granted, so the scan and connect calls are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The HTML that the page area's web view was last given. */
    private static String shown(LinearLayout page) {
        // The first child of the page area is taken to be its web view.
        return shadowOf((WebView) page.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    /** A black band down the left and one across, on white. */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (100, 25) is black because it lies in the band across, pixel (100, 5) is
                // white, and every pixel with x below 96 is black.
                bitmap.setPixel(x, y, x < 96 || (y >= 20 && y < 30) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** One line of the picture as the printer takes it: a bit a dot, left dot in the high bit. */
    private static byte[] dots(Bitmap picture, int y) {
        // The width must be divisible by 8, as 384 is, so that every dot falls inside the byte
        // array.
        byte[] line = new byte[picture.getWidth() / 8];
        for (int x = 0; x < picture.getWidth(); x++) {
            if (picture.getPixel(x, y) == Color.BLACK) {
                // Dot x = 10 goes into byte 1 with mask 0x80 >> 2 = 0x20.
                line[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return line;
    }

    /** The payloads of the line frames among the bytes the printer received. */
    private static List<byte[]> lines(byte[] received) {
        List<byte[]> lines = new ArrayList<>();
        int at = 0;
        // A frame is 8 bytes plus its payload: 0x51 0x78, the command, a byte this parser skips, a
        // two-byte length, the payload, one more skipped byte and a closing 0xFF.
        while (at + 8 <= received.length) {
            // The length is little-endian: bytes 0x30 0x00 give 48, one 384-dot line.
            int length = (received[at + 4] & 0xFF) | ((received[at + 5] & 0xFF) << 8);
            if (received[at] != 0x51 || received[at + 1] != 0x78 || at + 8 + length > received.length
                    || received[at + 7 + length] != (byte) 0xFF) {
                // Any mismatch moves on by one byte, so the parser can find the next frame start
                // inside unexpected bytes.
                at++;
                continue;
            }
            // Frames with any other command are stepped over whole, without adding a payload.
            if ((received[at + 2] & 0xFF) == LINE) {
                lines.add(Arrays.copyOfRange(received, at + 6, at + 6 + length));
            }
            // Steps past the whole frame, so its payload bytes are never scanned as a frame start.
            at += 8 + length;
        }
        return lines;
    }

    /** The first picture of the first category on the materials page, as the server lists it. */
    private static JsonObject firstMaterial() {
        try {
            // The category name is URL-encoded before it goes into the query string.
            String cat1 = URLEncoder.encode("动物", "UTF-8");
            String list = server("printSource?act=getPicByCat1AndCat2&user_id=" + USER + "&cat1=" + cat1 + "&cat2=&pageIndex=1");
            // The first entry of the reply's data array; an empty list fails here with an
            // exception.
            return JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped as an AssertionError, so this can be called inside idle conditions, which
            // cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String server(String pathAndQuery) throws IOException {
        // The base address comes from the system property StandInServer.SETTING.
        URL url = new URL(System.getProperty(StandInServer.SETTING) + "/" + pathAndQuery);
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean toastShows(String text) {
        // Tests the latest toast only, so an older toast with the same text does not count.
        return ShadowToast.getLatestToast() != null && contains(ShadowToast.getLatestToast().getView(), text);
    }

    /**
     * Searches the view and all its descendants depth first and matches whole text exactly; a null
     * view matches nothing.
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
