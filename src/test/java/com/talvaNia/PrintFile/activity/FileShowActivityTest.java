/*
 * Drives FileShowActivity under Robolectric with the PDF renderer shadowed, starting it straight
 * from a file path extra instead of through the picker. One case writes a two-paragraph Word file,
 * taps print and checks what the preview intent carries: office-print origin, whole-document type,
 * DOC title, and a converted file whose paragraphs hold the document's lines in order. The other
 * hands it a file that merely has a .pdf name and checks that the tip view shows while the content
 * area is gone.
 */
package com.talvaNia.PrintFile.activity;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.start;
import static com.main.PrintTab.docx;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.pdf;
import static com.main.PrintTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.FileIOUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class FileShowActivityTest {

    @Test
    public void aWordDocumentIsShownAndPrintedWhole() throws Exception {
        mountStorage();
        File doc = docx("letter.docx", "Dear parents,", "The school trip is on Friday.");
        FileShowActivity document = open(doc.getAbsolutePath());

        click(document, R.id.change_facility);
        // The extras checked below are the ones the activity put on the intent it started for the
        // preview screen, not anything drawn on screen.
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.OFFICE_PRINT, preview.getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(Code.PRINT_ALL, preview.getStringExtra(Code.TYPE));
        assertEquals(Code.DOC, preview.getStringExtra(Code.TITLE));
        String page = FileIOUtils.readFile2String(preview.getStringExtra(Code.FILEPATH));
        assertTrue(page.contains("<p>Dear parents,</p><p>The school trip is on Friday.</p>"));
    }

    @Test
    public void aDocumentThatCannotBeReadSaysSo() throws Exception {
        mountStorage();
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.pdf");
        // The content lacks the PDF header, so ShadowPdfRenderer's constructor throws IOException,
        // the failure the activity must report.
        FileIOUtils.writeFileFromString(broken, "this is no PDF");
        FileShowActivity document = open(broken.getAbsolutePath());

        // The tip is waited for rather than checked at once, since the failed read reaches the
        // screen only after loading has run.
        AppRun.idle(() -> document.findViewById(R.id.tv_tip1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, document.findViewById(R.id.constraint).getVisibility());
    }

    // Only FILEPATH is supplied, so every case here skips the document picker used in
    // ScanFileListActivityTest.
    private static FileShowActivity open(String path) throws Exception {
        return (FileShowActivity) start(new Intent(RuntimeEnvironment.getApplication(), FileShowActivity.class)
                .putExtra(Code.FILEPATH, path));
    }
}
