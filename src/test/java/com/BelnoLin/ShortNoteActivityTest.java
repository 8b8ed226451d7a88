/*
 * Checks that the short note editor prints what was typed into it. The note list opens the editor,
 * and the test prints the same editor twice: once blank and once after text is typed. Each print
 * goes through the print helper below, which waits for idle, presses the print button, checks the
 * started preview intent and returns the bitmap that previewed gives for it. The two bitmaps are
 * then compared.
 */
package com.BelnoLin;

import static com.main.TemplateTab.differingPixels;
import static com.main.TemplateTab.idle;
import static com.main.TemplateTab.open;
import static com.main.TemplateTab.previewed;
import static com.main.TemplateTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.talvaNia.Template.activity.ShortNoteListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortNoteActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void theWrittenNoteIsThePictureSentToThePreview() throws Exception {
        ShortNoteListActivity list = open(R.id.img_note, ShortNoteListActivity.class);
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = started(ShortNoteActivity.class);
        // Clicking adapter position 1 must start the editor with a MODEL_POS of 2; the default of
        // 0 makes a missing extra fail here.
        assertEquals(2, edit.getIntExtra(Code.MODEL_POS, 0));
        ShortNoteActivity note = Robolectric.buildActivity(ShortNoteActivity.class, edit).setup().get();

        Bitmap blank = print(note);
        ((EditText) note.findViewById(R.id.edit_note)).setText("Water the plants at six");
        Bitmap written = print(note);

        // More than 200 differing pixels between the two previews shows that the typed line
        // reached the printed picture and not only the screen.
        assertTrue(differingPixels(blank, written) > 200);
    }

    private static Bitmap print(ShortNoteActivity note) {
        idle();
        note.findViewById(R.id.change_facility).performClick();
        Intent preview = started(PrintPreviewActivity.class);
        // The preview learns which screen sent it from ACTIVITY_NAME, which must be SHORTNOTE
        // here.
        assertEquals(Code.SHORTNOTE, preview.getStringExtra(Code.ACTIVITY_NAME));
        return previewed(preview);
    }
}
