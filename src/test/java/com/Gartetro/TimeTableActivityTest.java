/*
 * Drives the timetable editor through its subject picker. The first test adds a subject of one's
 * own, puts it in the table's first cell and checks that the printed picture changes. The second
 * test adds two subjects, where one name holds the other, and deletes the shorter one. Custom
 * subjects are kept in the CUSTOM_CLASS preference as one string, with a comma before each name,
 * as the asserted values show. The helpers wait for idle after each click so that dialogs and
 * RecyclerView rows exist before they are read.
 */
package com.Gartetro;

import static com.main.TemplateTab.differingPixels;
import static com.main.TemplateTab.first;
import static com.main.TemplateTab.follow;
import static com.main.TemplateTab.idle;
import static com.main.TemplateTab.open;
import static com.main.TemplateTab.previewed;
import static com.main.TemplateTab.started;
import static com.main.TemplateTab.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.View.SubjectView;
import com.Gartetro.adapter.SubjectTimetableAdapter;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.talvaNia.Template.activity.TimeTableListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeTableActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aSubjectOfOnesOwnWrittenInACellIsThePictureSentToThePreview() throws Exception {
        TimeTableListActivity list = open(R.id.img_timetable, TimeTableListActivity.class);
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TimeTableActivity timeTable = follow(TimeTableActivity.class);
        Bitmap blank = print(timeTable);

        // One's own subject: the custom tab's add tile asks for its name, which is kept.
        SubjectView subjects = timeTable.findViewById(R.id.subjectView);
        RecyclerView grid = subjects.findViewById(R.id.recyclerView);
        // tv_zidingyi switches the picker to the custom tab, whose grid holds the add tile at
        // position 0.
        subjects.findViewById(R.id.tv_zidingyi).performClick();
        idle();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_item).performClick();
        idle();
        // getLatestDialog returns the naming dialog just opened; its first EditText takes the
        // name, and its 确定 button confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText("Robotics");
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
        // This exact value requires the custom list to start empty; adding Robotics stores a comma
        // followed by the name.
        assertEquals(",Robotics", SPUtils.getInstance().getString(Code.CUSTOM_CLASS));

        // Choose it, then tap the first cell of the table.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).performClick();
        // The table's rows are the children of linear_table, and the first row's own RecyclerView
        // holds that row's cells.
        RecyclerView cells = ((LinearLayout) timeTable.findViewById(R.id.linear_table)).getChildAt(0).findViewById(R.id.recyclerView);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Tapping a cell while Robotics is chosen must write that name into the cell's TextView.
        assertEquals("Robotics", ((TextView) cells.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // More than 100 differing pixels shows that the filled cell reached the preview.
        assertTrue(differingPixels(blank, print(timeTable)) > 100);
    }

    @Test
    public void deletingASubjectOfOnesOwnLeavesTheOneWhoseNameHoldsIt() throws Exception {
        TimeTableListActivity list = open(R.id.img_timetable, TimeTableListActivity.class);
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SubjectView subjects = follow(TimeTableActivity.class).findViewById(R.id.subjectView);
        RecyclerView grid = subjects.findViewById(R.id.recyclerView);
        subjects.findViewById(R.id.tv_zidingyi).performClick();
        idle();
        // The value is read beforehand so that the assertion and the reset below do not depend on
        // subjects left behind by earlier tests.
        String before = SPUtils.getInstance().getString(Code.CUSTOM_CLASS);
        add(grid, "Art club");
        add(grid, "Art");

        // indexOf compares whole strings, so it finds Art and not Art club.
        int art = ((SubjectTimetableAdapter) grid.getAdapter()).getData().indexOf("Art");
        // The long click comes first so that img_del can then be pressed on the same row.
        grid.findViewHolderForAdapterPosition(art).itemView.findViewById(R.id.item).performLongClick();
        idle();
        grid.findViewHolderForAdapterPosition(art).itemView.findViewById(R.id.img_del).performClick();
        idle();
        // The expected value is the earlier one plus ",Art club,": the Art entry is gone, while
        // Art club, whose name holds Art, stays whole.
        assertEquals(before + ",Art club,", SPUtils.getInstance().getString(Code.CUSTOM_CLASS));
        // Puts back the earlier value so that later tests start from the same custom list.
        SPUtils.getInstance().put(Code.CUSTOM_CLASS, before);
    }

    private static void add(RecyclerView grid, String subject) {
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_item).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText(subject);
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    private static Bitmap print(TimeTableActivity timeTable) {
        idle();
        timeTable.findViewById(R.id.change_facility).performClick();
        Intent preview = started(PrintPreviewActivity.class);
        // The preview must be given TIMETABLE as its ACTIVITY_NAME.
        assertEquals(Code.TIMETABLE, preview.getStringExtra(Code.ACTIVITY_NAME));
        return previewed(preview);
    }
}
