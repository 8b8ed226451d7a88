package com.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.Application.AppApplication;
import com.Beans.GradeBean;
import com.Beans.LabelResourceBean;
import com.Beans.db.AIPaintingsHistoryBean;
import com.blankj.utilcode.util.SPUtils;
import com.data.DeviceUtils;
import com.data.GradeData;
import com.frogtosea.iprint.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** Rules of the shared utilities that no screen's job reaches on its own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void usePrinter(String bluetoothName) {
        SPUtils.getInstance().put(Code.DEVICETYPE, bluetoothName);
    }

    @Test
    public void subjectsAndStagesOfCoursesAndGrades() {
        assertEquals("数学", SubjectCode.subject("12"));
        assertEquals("通用技术", SubjectCode.subject("41"));
        assertEquals("", SubjectCode.subject("99"));
        assertEquals("物理", SubjectCode.getSubject("高中物理"));
        assertEquals("高中", SubjectCode.getGrade("高中物理"));
        assertEquals("", SubjectCode.getGrade("物理"));
        assertEquals("小学", SubjectCode.getGrade1("三年级"));
        assertEquals("初中", SubjectCode.getGrade1("初二"));
        assertEquals("高中", SubjectCode.getGrade1("高三"));
        assertEquals("硕士", SubjectCode.getGrade1("硕士"));
        assertEquals("", SubjectCode.getGrade1(null));

        // every school grade on offer sits under the stage that getGrade1 gives it
        int schoolGrades = 0;
        for (GradeBean bean : GradeData.getSampleData()) {
            if (!bean.isHeader && !"其他".equals(bean.t.getHead())) {
                assertEquals(bean.t.getHead(), SubjectCode.getGrade1(bean.t.getGrade()));
                schoolGrades++;
            }
        }
        assertEquals(12, schoolGrades);
        // the wrong-book filter's first group: one header, then the ranges it turns into start times
        ArrayList<GradeBean> ranges = GradeData.getFiltrateDate();
        assertTrue(ranges.get(0).isHeader);
        List<String> names = new ArrayList<>();
        for (GradeBean bean : ranges.subList(1, ranges.size())) {
            assertEquals(0, bean.getPos());
            names.add(bean.t.getGrade());
        }
        assertEquals(Arrays.asList("一周内", "一月内", "三月内", "半年内", "一年内"), names);
    }

    @Test
    public void printFontGrowsWithThePaperWidthOfTheModel() {
        usePrinter("X7-1A2B");
        assertEquals(Code.PRINT_FONTSIZE, Code.getPrintFontSize());
        usePrinter("A42II-77");
        assertEquals(Code.PRINT_FONTSIZE * 4, Code.getPrintFontSize());
        usePrinter("PR30-9");
        assertEquals(Code.PRINT_FONTSIZE, Code.getPrintFontSize());
    }

    @Test
    public void timestampsInSecondsOrMillisecondsGiveTheSameText() {
        assertEquals("2024-03-05 14:07:09", TimeUtils.MillsToHHMMSS("1709647629"));
        assertEquals("2024-03-05 14:07:09", TimeUtils.MillsToHHMMSS("1709647629000"));
        assertEquals("2024-03-05", TimeUtils.MillsToString("1709647629"));
        assertEquals("", TimeUtils.MillsToHHMMSS(""));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(TimeUtils.getNowTime() - now) <= 1);
    }

    @Test
    public void divisionRoundsHalfUpToTheScale() {
        assertEquals(0.34f, ComputeUtils.div(136, 400, 5), 0f);
        assertEquals(0.67f, ComputeUtils.div(2f, 3f, 2), 0f);
        assertEquals(2f, ComputeUtils.div(768, 384, 5), 0f);
    }

    @Test
    public void firmwareVersionsCompareNumberByNumber() {
        assertTrue(CompareVersionUtils.chackDevVersion("1.0.1.0"));
        assertTrue(CompareVersionUtils.chackDevVersion("1.0.10.0"));
        assertTrue(CompareVersionUtils.chackDevVersion("2.0\u0000\u0000"));
        assertFalse(CompareVersionUtils.chackDevVersion("1.0.0.9"));
        assertFalse(CompareVersionUtils.chackDevVersion("   "));
    }

    @Test
    public void onlyCatalogueNamesAreShownAsPrinters() {
        assertTrue(DeviceUtils.scanShow("X7-1A2B"));
        assertTrue(DeviceUtils.scanShow("PR20-88"));
        assertTrue(DeviceUtils.scanShow("XW001"));
        assertFalse(DeviceUtils.scanShow("Headphones"));
        assertFalse(DeviceUtils.scanShow(""));
    }

    @Test
    public void searchWordsAreBoldWhereverTheyOccur() {
        SpannableStringBuilder text = BoldSearchUtils.changeSearchContentStyle("Cat and cAT", "cat");
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        Set<Integer> starts = new HashSet<>();
        for (StyleSpan span : spans) {
            assertEquals(Typeface.BOLD, span.getStyle());
            starts.add(text.getSpanStart(span));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 8)), starts);
        assertEquals(0, BoldSearchUtils.changeSearchContentStyle("Cat", "").getSpans(0, 3, StyleSpan.class).length);
    }

    @Test
    public void textPagesPrintEachDotBlackOrWhite() {
        Bitmap page = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        page.setPixel(0, 0, Color.rgb(40, 40, 40));
        page.setPixel(1, 0, Color.rgb(220, 220, 220));
        page.setPixel(2, 0, Color.TRANSPARENT);
        page.setPixel(3, 0, Color.rgb(150, 150, 150));
        Bitmap printed = ImageDisposeUtil.printText(page);
        assertEquals(Color.BLACK, printed.getPixel(0, 0));
        assertEquals(Color.WHITE, printed.getPixel(1, 0));
        assertEquals(Color.WHITE, printed.getPixel(2, 0));
        assertEquals(Color.BLACK, printed.getPixel(3, 0));
    }

    @Test
    public void picturesPrintGreysAsADensityOfDots() {
        Bitmap grey = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(128, 128, 128));
        Bitmap shown = ImageDisposeUtil.getShowBitmap(grey);
        int black = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                int c = shown.getPixel(x, y);
                assertTrue(c == Color.BLACK || c == Color.WHITE);
                if (c == Color.BLACK) {
                    black++;
                }
            }
        }
        assertTrue("about half the dots black: " + black, black > 700 && black < 900);
        Bitmap gray = ImageDisposeUtil.toGray(grey);
        assertEquals(Color.rgb(128, 128, 128), gray.getPixel(5, 5));
    }

    @Test
    public void picturesAreFittedToThePrintWidthAndPaddedToTheDataLine() {
        usePrinter("A42II-77");
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        Bitmap fitted = ImageDisposeUtil.fitBitmap(source, AppApplication.getPrintSize());
        assertEquals(1648, fitted.getWidth());
        assertEquals(1236, fitted.getHeight());
        Bitmap line = ImageDisposeUtil.mergeBitmap(fitted);
        assertEquals(1664, line.getWidth());
        assertEquals(Color.WHITE, line.getPixel(7, 0));
        assertEquals(Color.BLACK, line.getPixel(8, 0));
        assertEquals(Color.BLACK, line.getPixel(1655, 0));
        assertEquals(Color.WHITE, line.getPixel(1656, 0));

        usePrinter("X7-1A2B");
        Bitmap tall = Bitmap.createBitmap(384, 5000, Bitmap.Config.ARGB_8888);
        List<Bitmap> slices = ImageDisposeUtil.corpImg(tall, 2200);
        assertEquals(Arrays.asList(2200, 2200, 600),
                Arrays.asList(slices.get(0).getHeight(), slices.get(1).getHeight(), slices.get(2).getHeight()));
        ArrayList<Bitmap> sideways = ImageDisposeUtil.corpLandImg(Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888));
        assertEquals(2, sideways.size());
        assertEquals(384, sideways.get(1).getWidth());
        assertEquals(600, sideways.get(1).getHeight());
        Bitmap turned = ImageDisposeUtil.rotate(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), 1);
        assertEquals(600, turned.getWidth());
        assertEquals(800, turned.getHeight());
    }

    @Test
    public void clipKeepsThePrintWidthAndDropsBlankRows() {
        usePrinter("X7-1A2B");
        Bitmap page = Bitmap.createBitmap(385, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        for (int x = 0; x < 385; x++) {
            for (int y = 20; y < 30; y++) {
                page.setPixel(x, y, Color.BLACK);
            }
        }
        Bitmap clipped = ImageDisposeUtil.clip(page);
        assertEquals(384, clipped.getWidth());
        assertEquals(10, clipped.getHeight());
    }

    @Test
    public void paperLengthIsCountedInWholeCentimetres() {
        usePrinter("X7-1A2B");
        assertEquals(3, ImageDisposeUtil.getPrintHeight(200, 1));
        assertEquals(2, ImageDisposeUtil.getPrintHeight(10, 2));
        Bitmap half = Bitmap.createBitmap(192, 400, Bitmap.Config.ARGB_8888);
        assertEquals(10, ImageDisposeUtil.getPrintHeight(half));
        assertEquals(20, ImageDisposeUtil.getPrintHeight(Arrays.asList(half, null, half)));
    }

    @Test
    public void everyLabelStyleHasALayoutADescriptionAndIcons() {
        ArrayList<Integer> layouts = ImageResourceUtils.getLayoutList();
        for (ArrayList<LabelResourceBean> tab : Arrays.asList(ImageResourceUtils.getLabelStyle1(), ImageResourceUtils.getLabelStyle2())) {
            for (LabelResourceBean style : tab) {
                View label = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layouts.get(style.getPos()), null);
                assertNotNull(label.findViewById(R.id.tv_label_title));
            }
        }
        assertEquals(ImageResourceUtils.getLabelStyle1().size(), ImageResourceUtils.getLabelStyleMsg1().size());
        assertEquals(ImageResourceUtils.getLabelStyle2().size(), ImageResourceUtils.getLabelStyleMsg2().size());
        assertTrue(ImageResourceUtils.getLabelStyleBg().size() >= 4);
        for (int group = 0; group < ImageResourceUtils.labelIconStr().size(); group++) {
            assertFalse(ImageResourceUtils.getLabelIcon(group).isEmpty());
        }
    }

    @Test
    public void documentScanReportsDocumentFilesOnceEach() throws Exception {
        File root = folder.newFolder("data");
        new File(root, "a.pdf").createNewFile();
        new File(root, "b.DOCX").createNewFile();
        new File(root, "notes.txt").createNewFile();
        new File(root, "sub").mkdir();
        new File(root, "sub/c.xlsx").createNewFile();
        ScanFileUtil scan = new ScanFileUtil(root.getAbsolutePath());
        ScanFileUtil.FileFilterBuilder filter = new ScanFileUtil.FileFilterBuilder();
        filter.onlyScanFile();
        filter.scanDocumentFiles();
        scan.setCallBackFilter(filter.build());
        final List<File> found = new ArrayList<>();
        scan.setScanFileListener(new ScanFileUtil.ScanFileListener() {
            @Override
            public void scanBegin() {
            }

            @Override
            public void scanningCallBack(File file) {
            }

            @Override
            public void scanComplete(long timeConsuming, ArrayList<File> scanList) {
                found.addAll(scanList);
            }
        });
        scan.startAsyncScan();
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Set<String> names = new HashSet<>();
        for (File file : found) {
            names.add(file.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.pdf", "b.DOCX", "c.xlsx")), names);

        List<Document> list = new ArrayList<>();
        for (File file : found) {
            Document document = new Document(0, file.getName(), file.getAbsolutePath());
            if (!list.contains(document)) {
                list.add(document);
            }
        }
        Document again = new Document(7, "a copy", new File(root, "a.pdf").getAbsolutePath());
        assertTrue(list.contains(again));
    }

    @Test
    public void aiPaintingHistoryIsKeptInTheStore() {
        GreenDaoUtils store = GreenDaoUtils.Companion.getInstance();
        AIPaintingsHistoryBean painted = new AIPaintingsHistoryBean(null, "q1", "file:///a.png", "a cat", "m",
                "Model", "http://n", "2024/03/05", "0", "done", "http://h");
        AIPaintingsHistoryBean waiting = new AIPaintingsHistoryBean();
        waiting.setQueueId("q2");
        waiting.setAiUrlStatusMsg("done");
        store.insertAiPainterBean(painted);
        store.insertAiPainterBean(waiting);

        assertNotNull(painted.getId());
        List<AIPaintingsHistoryBean> byQueue = store.getAiPainterBeanAsQueueId("q1");
        assertEquals(1, byQueue.size());
        assertEquals("a cat", byQueue.get(0).getMsg());
        // an empty picture address is not part of the history
        assertEquals(1, store.getAllAiPaintingList().size());

        painted.setAiUrlStatusMsg("failed");
        store.insertOrUpdatePaintingBean("q1", painted);
        assertEquals(0, store.getAiPaintingHistory("done").size());
        assertEquals(1, store.getAiPaintingHistory("failed").size());

        store.deletePaintingBeanByQueueID("q1");
        assertTrue(store.getAiPainterBeanAsQueueId("q1").isEmpty());
        assertEquals(1, store.getAiPainterBeanAsQueueId("q2").size());
    }
}
