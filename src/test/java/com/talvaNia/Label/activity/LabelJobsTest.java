/*
 * Checks that labels built in the label editors reach the print preview as pictures that change
 * with their content. print clicks the print button, asserts the label extras and returns the
 * previewed bitmap. Tests take one picture before an edit and one after, then count differing
 * pixels. freeEditor opens the free editor from the label list, and addText opens the text input
 * fragment inside it.
 */
package com.talvaNia.Label.activity;

import static com.main.TemplateTab.differingPixels;
import static com.main.TemplateTab.first;
import static com.main.TemplateTab.follow;
import static com.main.TemplateTab.idle;
import static com.main.TemplateTab.open;
import static com.main.TemplateTab.previewed;
import static com.main.TemplateTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.fensano.InputWordsPopu;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.view.AutoScaleAndFitTextView;
import com.talvaNia.DoodleActivity;
import com.view.ControlMaskImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aFreelyDesignedLabelWithTextAQrCodeAndADoodleIsThePictureSentToThePreview() throws Exception {
        CustomLabelActivity label = freeEditor();
        // The empty label is printed first as the baseline for the final comparison.
        Bitmap blank = print(label);

        InputWordsPopu words = addText(label);
        words.edit.setText("Fragile: handle with care");
        words.getView().findViewById(R.id.dismiss).performClick();
        idle();
        label.findViewById(R.id.linear_qr_code).performClick();
        idle();
        // The QR popup is read as the application's latest popup window, so no other popup may
        // open between the click and this lookup.
        View qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) qr.findViewById(R.id.edit_qr_code)).setText("Shelf B3");
        qr.findViewById(R.id.btn_qr_code).performClick();
        idle();
        label.findViewById(R.id.linear_doodle).performClick();
        DoodleActivity doodle = follow(DoodleActivity.class);
        View board = doodle.findViewById(R.id.sketch_view);
        // One stroke, made of a press at (20, 20), a move and a release at (160, 120), 10 ms
        // apart.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 120, 0));
        doodle.findViewById(R.id.btn_ok).performClick();
        idle();

        FrameLayout frame = label.findViewById(R.id.frame);
        assertEquals("Fragile: handle with care", first(frame, AutoScaleAndFitTextView.class).getText());
        assertEquals(2, count(frame, ControlMaskImageView.class));
        // More than 200 differing pixels between the blank and finished prints shows the additions
        // were drawn into the picture.
        assertTrue(differingPixels(blank, print(label)) > 200);
    }

    @Test
    public void aTextLeftEmptyIsTakenOffTheLabel() throws Exception {
        CustomLabelActivity label = freeEditor();
        InputWordsPopu words = addText(label);
        // Opening the text tool puts a text view on the label at once, before anything is typed.
        assertTrue(first(label.findViewById(R.id.frame), AutoScaleAndFitTextView.class) != null);

        // Closing the dialog without typing removes that text view again.
        words.getView().findViewById(R.id.dismiss).performClick();
        idle();

        assertNull(first(label.findViewById(R.id.frame), AutoScaleAndFitTextView.class));
    }

    @Test
    public void aFilledInReadyMadeLabelIsThePictureSentToThePreview() throws Exception {
        LabelListActivity list = open(R.id.img_label, LabelListActivity.class);
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LabelCompile1Activity label = follow(LabelCompile1Activity.class);
        idle();
        // The sample is printed before the title changes, so the only difference with the second
        // print is the title text.
        Bitmap sample = print(label);

        TextView title = label.findViewById(R.id.tv_label_title);
        title.setText("Chemistry notes");
        Bitmap written = print(label);

        assertEquals("Chemistry notes", title.getText().toString());
        // Over 100 differing pixels shows the new title is drawn into the previewed picture.
        assertTrue(differingPixels(sample, written) > 100);
    }

    /**
     * Counts only direct children that are instances of type, subclasses included.
     */
    private static int count(FrameLayout frame, Class<?> type) {
        int count = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (type.isInstance(frame.getChildAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the label list, then the free editor from it, and runs pending work so the editor is
     * ready for clicks.
     */
    private static CustomLabelActivity freeEditor() throws Exception {
        LabelListActivity list = open(R.id.img_label, LabelListActivity.class);
        list.findViewById(R.id.btn_freelance_editor).performClick();
        CustomLabelActivity label = follow(CustomLabelActivity.class);
        idle();
        return label;
    }

    private static InputWordsPopu addText(CustomLabelActivity label) {
        label.findViewById(R.id.linear_words).performClick();
        idle();
        return (InputWordsPopu) label.getSupportFragmentManager().findFragmentByTag("input");
    }

    /**
     * Takes any Activity because both label editors are printed through the same view ids. Pending
     * work runs first so recent edits are on the label. Every label here must report a height of
     * 15 to the preview.
     */
    private static Bitmap print(android.app.Activity label) {
        idle();
        label.findViewById(R.id.change_facility).performClick();
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.LABEL, preview.getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(15, preview.getIntExtra(Code.LABEL_HEIGHT, 0));
        return previewed(preview);
    }
}
