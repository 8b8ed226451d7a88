/*
 * Covers text recognition from a photo. The OCR tool takes a picture through takePhoto,
 * CameraCropActivity shows it in a CropImageView, and its crop button opens TextExtractionActivity
 * with the cut image. The recognised text fills an editable field; the edited text and the bold
 * and centre choices all reach the preview as CONTENT, BOLD and CENTERJUSTIFYING extras, with
 * HTMLTYPE as origin. A blank photo passed straight in through PICURL brings up the failure
 * notice, whose quit button finishes the activity with the field still empty.
 */
package com.talvaNia.TextExtraction;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.clickText;
import static com.frogtosea.iprint.AppRun.withText;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.start;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.photo;
import static com.main.PrintTab.open;
import static com.main.PrintTab.started;
import static com.main.PrintTab.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.camera.CameraCropActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextExtractionActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aPhotographedPageIsCutItsTextRecognisedEditedAndPrintedAsText() throws Exception {
        mountStorage();
        Activity main = open(R.id.con_ocr);
        takePhoto(main, photo("page.jpg", 3, 4));
        CameraCropActivity cropScreen = follow(CameraCropActivity.class);
        CropImageView cropView = cropScreen.findViewById(R.id.ucrop);
        // The cropped image exists only once the photo has loaded into the view, so the crop
        // button is pressed only after that.
        AppRun.idle(() -> cropView.getCroppedImage() != null);
        click(cropScreen, R.id.add_wrongbook);
        TextExtractionActivity ocr = follow(TextExtractionActivity.class);
        EditText text = ocr.findViewById(R.id.edt_ocr);
        // Recognition arrives later, so the field is awaited to be non-empty before its content is
        // compared.
        AppRun.idle(() -> text.getText().length() > 0);
        assertEquals("Line 1: 4 marks\nLine 2: 4 marks\nLine 3: 4 marks\n", text.getText().toString());

        text.append("Checked");
        // The jiacu and juzhongduiqi taps turn on the two flags read back as BOLD and
        // CENTERJUSTIFYING.
        click(ocr, R.id.jiacu);
        click(ocr, R.id.juzhongduiqi);
        click(ocr, R.id.change_facility);

        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.HTMLTYPE, preview.getStringExtra(Code.ACTIVITY_NAME));
        assertEquals("Line 1: 4 marks\nLine 2: 4 marks\nLine 3: 4 marks\nChecked", preview.getStringExtra(Code.CONTENT));
        assertTrue(preview.getBooleanExtra(Code.BOLD, false));
        assertTrue(preview.getBooleanExtra(Code.CENTERJUSTIFYING, false));
    }

    @Test
    public void aPhotoWithoutTextEndsInTheFailureNotice() throws Exception {
        mountStorage();
        // The camera and crop screens are skipped; the image path goes in directly as the PICURL
        // extra.
        TextExtractionActivity ocr = (TextExtractionActivity) start(new Intent(RuntimeEnvironment.getApplication(), TextExtractionActivity.class)
                .putExtra(Code.PICURL, photo("blank.jpg", 0, 0)));
        // The notice is found by its text, which appears only after recognition has come back
        // without text.
        AppRun.idle(() -> withText(ocr, ocr.getString(R.string.ocr_fail_content)) != null);

        clickText(ocr, ocr.getString(R.string.quit));

        assertTrue(ocr.isFinishing());
        // Quitting keeps no text: the field is still empty.
        assertEquals("", ((EditText) ocr.findViewById(R.id.edt_ocr)).getText().toString());
    }
}
