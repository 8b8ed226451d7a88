/*
 * Tests the image-and-text page editor. Each tool adds views to the page frame, and printing hands
 * a picture of the frame to the print preview. An empty page is refused, and a draft saved on exit
 * comes back when the editor opens again. The first test builds the page in a fixed order and
 * asserts child counts and indexes after each step, so inserting or moving a step shifts every
 * later expectation. Native graphics mode lets drawing produce real pixels, which the grey check
 * on the printed bitmap depends on.
 */
package com.talvaNia;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.clickText;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.nextStarted;
import static com.frogtosea.iprint.AppRun.toast;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.frames;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.open;
import static com.main.PrintTab.photo;
import static com.main.PrintTab.started;
import static com.main.PrintTab.startedForResult;
import static com.main.PrintTab.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.camera.CameraCropActivity;
import com.fensano.InputWordsPopu;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.view.AutoScaleAndFitTextView;
import com.view.ControlMaskImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAndWordPrintActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void textEmoticonBackgroundQrCodePhotoAndDoodleMakeThePagePrintedInGrey() throws Exception {
        mountStorage();
        open(R.id.img_graphic_print);
        ImageAndWordPrintActivity editor = follow(ImageAndWordPrintActivity.class);
        FrameLayout page = editor.findViewById(R.id.frame);

        click(editor, R.id.linear_doodle);
        DoodleActivity doodle = follow(DoodleActivity.class);
        View board = doodle.findViewById(R.id.sketch_view);
        // A press, one move and a release, 10 ms apart, make a single stroke. Confirming then puts
        // the doodle on the empty page as child 0.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 120, 0));
        click(doodle, R.id.btn_ok);
        idle();
        assertEquals(1, page.getChildCount());

        InputWordsPopu words = addText(editor);
        words.edit.setText("Class trip on Friday");
        words.getView().findViewById(R.id.dismiss).performClick();
        idle();
        // The text view is child 1 because the doodle already holds index 0.
        assertEquals("Class trip on Friday", ((AutoScaleAndFitTextView) page.getChildAt(1)).getText());

        click(editor, R.id.linear_expression);
        // Picking item 2 adds child 2, tagged "emo:" followed by the drawable's resource id.
        clickItem(popup().findViewById(R.id.recyclerView), 2);
        assertEquals("emo:" + R.drawable.emoticon_face3, page.getChildAt(2).getTag());

        // The frame tool stays selected while its popup shows. Dismissing the popup clears the
        // selection.
        click(editor, R.id.linear_frame);
        assertTrue(editor.findViewById(R.id.linear_frame).isSelected());
        clickItem(popup().findViewById(R.id.recyclerView), 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        idle();
        assertFalse(editor.findViewById(R.id.linear_frame).isSelected());

        click(editor, R.id.linear_qrCode);
        View qr = popup();
        ((EditText) qr.findViewById(R.id.edit_qr_code)).setText("https://school.example/trip");
        qr.findViewById(R.id.btn_qr_code).performClick();
        idle();
        // The count goes from three to four here, so choosing a background above added no child,
        // while the QR code did.
        assertEquals(4, page.getChildCount());

        click(editor, R.id.linear_img);
        takePhoto(editor, photo("trip.jpg", 2, 3));
        // The photo is sent to the crop screen for a result. The test builds that screen from the
        // same intent, confirms the crop, then delivers the crop's result code and intent back to
        // the editor itself.
        ShadowActivity.IntentForResult cropRequest = startedForResult(CameraCropActivity.class);
        CameraCropActivity crop = Robolectric.buildActivity(CameraCropActivity.class, cropRequest.intent).setup().get();
        // Waits until the crop view exists and has a cropped image before confirming.
        AppRun.idle(() -> crop.findViewById(R.id.ucrop) != null && ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(R.id.ucrop)).getCroppedImage() != null);
        click(crop, R.id.add_wrongbook);
        AppRun.idle(crop::isFinishing);
        shadowOf(editor).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        assertEquals(5, page.getChildCount());
        assertEquals(4, count(page, ControlMaskImageView.class));

        frames();
        click(editor, R.id.change_facility);
        Intent preview = started(PrintPreviewActivity.class);
        // The preview receives the picture's path under Code.PICURL. That picture must be exactly
        // as wide and tall as the page frame.
        assertEquals(Code.IMAGE_TEXT, preview.getStringExtra(Code.ACTIVITY_NAME));
        Bitmap printed = ImageUtils.getBitmap(preview.getStringExtra(Code.PICURL));
        assertEquals(page.getWidth(), printed.getWidth());
        assertEquals(page.getHeight(), printed.getHeight());
        // Every pixel must have equal red, green and blue, so the print is grey whatever colours
        // the items had. A 100 by 100 page means 10,000 checks.
        for (int y = 0; y < printed.getHeight(); y++) {
            for (int x = 0; x < printed.getWidth(); x++) {
                int pixel = printed.getPixel(x, y);
                assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
            }
        }
    }

    @Test
    public void anEmptyPageIsNotPrinted() {
        ImageAndWordPrintActivity editor = Robolectric.buildActivity(ImageAndWordPrintActivity.class).setup().get();

        // With nothing on the page, the print button shows the no-content toast and starts no
        // activity.
        click(editor, R.id.change_facility);

        assertEquals(editor.getString(R.string.no_content_hint), toast());
        assertNull(nextStarted());
    }

    @Test
    public void aPageLeftAsADraftComesBackWhenTheEditorOpensAgain() {
        // Resets the stored draft to an empty string before the editor opens, so the check below
        // sees only what this test saves.
        SPUtils.getInstance().put(Code.DRAFTSDATA, "");
        ImageAndWordPrintActivity editor = Robolectric.buildActivity(ImageAndWordPrintActivity.class).setup().get();
        InputWordsPopu words = addText(editor);
        words.edit.setText("Remember the lunch box");
        words.getView().findViewById(R.id.dismiss).performClick();
        idle();

        // Back asks a question, and answering yes finishes the editor and leaves the typed words
        // in the stored draft.
        click(editor, R.id.img_back);
        clickText(editor, editor.getString(R.string.yes));
        assertTrue(editor.isFinishing());
        assertTrue(SPUtils.getInstance().getString(Code.DRAFTSDATA).contains("Remember the lunch box"));

        ImageAndWordPrintActivity again = Robolectric.buildActivity(ImageAndWordPrintActivity.class).setup().get();
        idle();
        // On reopening, answering yes again puts the draft back as a single text child with the
        // saved words.
        clickText(again, again.getString(R.string.yes));
        FrameLayout page = again.findViewById(R.id.frame);
        assertEquals(1, page.getChildCount());
        assertEquals("Remember the lunch box", ((AutoScaleAndFitTextView) page.getChildAt(0)).getText());
    }

    /**
     * The text tool shows a dialog fragment tagged "input". Callers type into its edit field and
     * close it with the dismiss view.
     */
    private static InputWordsPopu addText(ImageAndWordPrintActivity editor) {
        click(editor, R.id.linear_words);
        return (InputWordsPopu) editor.getSupportFragmentManager().findFragmentByTag("input");
    }

    /**
     * Runs pending work first, so the popup opened by the previous click is the latest one.
     */
    private static View popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Measures and lays out the list by hand, 480 px wide and at most 800 px tall, so a view
     * holder exists for the position before it is clicked. A position that does not fit in that
     * height would have no holder.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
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
}
