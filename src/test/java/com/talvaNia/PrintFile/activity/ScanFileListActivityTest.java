/*
 * Runs the documents tool from the main screen through to printing, with the printer type stored
 * in SPUtils deciding the path. With "XW001" the system picker is requested at once; a PDF
 * returned from it opens FileShowActivity, which lists one item per PDF page, lets a page range be
 * chosen in a dialog and sends rendered images of that range to the preview. With "A42II" a
 * download prompt comes first, and taking it writes wordtypes/types.txt before the picker is
 * requested. A picked file that is not a document only raises a toast. The stored printer type is
 * removed after every case so it cannot leak into later ones.
 */
package com.talvaNia.PrintFile.activity;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.clickText;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.inDialog;
import static com.frogtosea.iprint.AppRun.toast;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.pdf;
import static com.main.PrintTab.nextForResult;
import static com.main.PrintTab.open;
import static com.main.PrintTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ScanFileListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    /** SPUtils outlives the test: the printer type set here must not be the next tests' printer. */
    @After
    public void forgetThePrinterType() {
        SPUtils.getInstance().remove(Code.DEVICETYPE);
    }

    @Test
    public void aPdfChosenFromTheDocumentsToolIsShownPageByPageAndARangeOfItGoesToPrint() throws Exception {
        mountStorage();
        grantStorage();
        // With this type no download prompt stands before the picker, so the next request for a
        // result is the picker itself.
        SPUtils.getInstance().put(Code.DEVICETYPE, "XW001");
        Activity main = open(R.id.con_office_print);
        ScanFileListActivity documents = follow(ScanFileListActivity.class);
        ShadowActivity.IntentForResult picker = nextForResult();
        shadowOf(documents).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf("minutes.pdf", 400, 500, 600, 700))));

        FileShowActivity document = follow(FileShowActivity.class);
        TextView range = document.findViewById(R.id.tv_print_num);
        // The range label fills in once the pages are counted; "1-4" means the whole four-page
        // file is selected by default.
        AppRun.idle(() -> "1-4".contentEquals(range.getText()));
        assertEquals(4, ((RecyclerView) document.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(document, R.id.constraint_custom);
        NumberPicker first = inDialog(NumberPicker.class);
        int old = first.getValue();
        first.setValue(1);
        // the wheel tells its listener when a finger turns it
        ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(first, "mOnValueChangeListener")).onValueChange(first, old, 1);
        clickText(document, document.getString(android.R.string.ok));
        // Confirming with the first wheel at 1 moves the start of the range from 1 to 2, while the
        // end stays at 4.
        assertEquals("2-4", range.getText().toString());

        click(document, R.id.change_facility);
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.OFFICE_PRINT, preview.getStringExtra(Code.ACTIVITY_NAME));
        // A partial range goes out as PRINT_CUSTOM, where the whole Word file in
        // FileShowActivityTest went as PRINT_ALL.
        assertEquals(Code.PRINT_CUSTOM, preview.getStringExtra(Code.TYPE));
        assertEquals(Code.PDF, preview.getStringExtra(Code.TITLE));
        ArrayList<String> pages = (ArrayList<String>) preview.getSerializableExtra(Code.FILEIMAGEPATH);
        // Pages 2 to 4 give three image paths, in page order.
        assertEquals(3, pages.size());
        for (int i = 0; i < 3; i++) {
            Bitmap page = ImageUtils.getBitmap(pages.get(i));
            assertEquals(600, page.getWidth());
            // Each image is twice the page's height: i = 2 is page 4 with height 700, so 2 * (500
            // + 100 * 2) = 1400 pixels; all three are 600 wide.
            assertEquals(2 * (500 + 100 * i), page.getHeight());
        }
    }

    @Test
    public void anA4PrinterGetsTheFontPackBeforeThePicker() throws Exception {
        mountStorage();
        grantStorage();
        // an A4 printer (A42II, size 8): Word documents need the font pack
        SPUtils.getInstance().put(Code.DEVICETYPE, "A42II");
        ScanFileListActivity documents = Robolectric.buildActivity(ScanFileListActivity.class).setup().get();
        idle();
        // For this printer type the prompt is already visible before any picker has been
        // requested.
        assertEquals(View.VISIBLE, documents.findViewById(R.id.constraint_download).getVisibility());

        // Tapping the download text must hide the prompt, write the font list file and only then
        // request the picker, as the following checks show.
        clickText(documents, documents.getString(R.string.immediately_download));
        ShadowActivity.IntentForResult picker = nextForResult();
        assertEquals(View.GONE, documents.findViewById(R.id.constraint_download).getVisibility());
        assertTrue(new File(PathUtils.getExternalAppDownloadPath(), "wordtypes/types.txt").isFile());
        // The intent started for a result carries the document-picking intent inside EXTRA_INTENT,
        // so the action is checked on that inner intent.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
    }

    @Test
    public void aChosenFileThatIsNoDocumentIsTurnedDown() throws Exception {
        mountStorage();
        grantStorage();
        SPUtils.getInstance().put(Code.DEVICETYPE, "XW001");
        ScanFileListActivity documents = Robolectric.buildActivity(ScanFileListActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = nextForResult();
        // An empty file with an .mp3 name, which the picker result handler has to refuse.
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        FileUtils.createOrExistsFile(song);

        shadowOf(documents).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        idle();

        assertEquals(documents.getString(R.string.file_format_not_supported), toast());
        // Nothing is started after the refusal, so no document screen opens.
        assertEquals(null, AppRun.nextStarted());
    }

    // Granted on the application up front so a storage permission request does not interrupt the
    // flow.
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
