/*
 * Checks that the backlog editor prints what is written in its lines. The first template of the
 * list opens the editor, and a line is added. The test then takes one preview picture while the
 * lines are empty and another after two lines are filled, and compares them. The helpers wait for
 * idle before touching rows, because findViewHolderForAdapterPosition finds a RecyclerView row
 * only once it has been laid out.
 */
package com.DorneLia;

import static com.main.TemplateTab.differingPixels;
import static com.main.TemplateTab.follow;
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
import com.talvaNia.Template.activity.BackLogListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackLogActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void theWrittenLinesAreThePictureSentToThePreview() throws Exception {
        BackLogListActivity list = open(R.id.img_backlog, BackLogListActivity.class);
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        BackLogActivity backLog = follow(BackLogActivity.class);
        RecyclerView lines = backLog.findViewById(R.id.recyclerview);

        backLog.findViewById(R.id.add).performClick();
        idle();
        // One press of add must leave exactly 2 lines, the adapter positions 0 and 1 that are
        // filled below.
        assertEquals(2, lines.getAdapter().getItemCount());
        Bitmap blank = print(backLog);
        line(lines, 0).setText("Return the library books");
        line(lines, 1).setText("Buy stamps");
        Bitmap written = print(backLog);

        // Over 200 differing pixels means the typed lines changed the printed picture.
        assertTrue(differingPixels(blank, written) > 200);
    }

    private static EditText line(RecyclerView lines, int position) {
        idle();
        // A line's text box is the tv_tlts view inside the row's itemView.
        return lines.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tlts);
    }

    private static Bitmap print(BackLogActivity backLog) {
        idle();
        backLog.findViewById(R.id.change_facility).performClick();
        Intent preview = started(PrintPreviewActivity.class);
        // ACTIVITY_NAME must be BACKLOG so the preview knows which screen it came from.
        assertEquals(Code.BACKLOG, preview.getStringExtra(Code.ACTIVITY_NAME));
        return previewed(preview);
    }
}
