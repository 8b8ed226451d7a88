/*
 * Exercises the camera crop screen. The first test takes a generated photo from the Print tab and
 * checks the crop size. It turns the photo, erases one stroke of marks with the eraser, and checks
 * that the picture sent to the print preview has the turned size and lost two of its six marks.
 * The second test opens the screen on a file that is not an image and expects a load-failure toast
 * with no crop. Pixel checks rely on native graphics mode, set on the class.
 */
package com.camera;

import static com.frogtosea.iprint.AppRun.click;
import static com.frogtosea.iprint.AppRun.idle;
import static com.frogtosea.iprint.AppRun.toast;
import static com.main.PrintTab.frames;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.photo;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.open;
import static com.main.PrintTab.started;
import static com.main.PrintTab.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCropActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aPhotoTakenFromThePrintTabCroppedTurnedAndPartlyErasedIsThePicturePrinted() throws Exception {
        mountStorage();
        Activity main = open(R.id.img_camera);
        // A generated photo with two by three marks, used here as the camera shot; the crop
        // window's width is checked right after.
        String photo = photo("desk.jpg", 2, 3);
        takePhoto(main, photo);
        CameraCropActivity crop = follow(CameraCropActivity.class);
        CropImageView cropView = crop.findViewById(R.id.ucrop);
        AppRun.idle(() -> cropView.getCroppedImage() != null);
        // Before turning, the crop is 460 wide; after the turn the printed picture is 640 by 460.
        assertEquals(460, cropView.getCroppedImage().getWidth());

        // Rotate, then open the error tools and pick the eraser; frames lets layout settle so the
        // image matrix is final before touches are mapped.
        click(crop, R.id.img_rotate);
        click(crop, R.id.linear_error);
        click(crop, R.id.eraser_view4);
        frames();
        // a stroke along the first column of marks, which lies along the top of the turned photo
        TouchImageView picture = crop.findViewById(R.id.drawingImageView);
        // The stroke is given in bitmap coordinates, a horizontal line at y 58 across the 640-wide
        // turned picture. mapPoints converts it into view coordinates for the touch events.
        float[] line = {0, 58, 640, 58};
        picture.getImageMatrix().mapPoints(line);
        touch(picture, MotionEvent.ACTION_DOWN, line[0], line[1]);
        touch(picture, MotionEvent.ACTION_MOVE, (line[0] + line[2]) / 2, line[1]);
        touch(picture, MotionEvent.ACTION_MOVE, line[2], line[3]);
        touch(picture, MotionEvent.ACTION_UP, line[2], line[3]);
        // Saving the eraser applies the stroke before printing; without it the printed picture
        // would still hold all six marks.
        click(crop, R.id.tv_save_eraser);

        click(crop, R.id.linear_print);
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.CAMERA_CROP, preview.getStringExtra(Code.ACTIVITY_NAME));
        Bitmap printed = ImageUtils.getBitmap(preview.getStringExtra(Code.PICURL));
        // Width and height are swapped relative to the 460-wide crop, which confirms the turn
        // reached the printed file.
        assertEquals(640, printed.getWidth());
        assertEquals(460, printed.getHeight());
        // two of the six marks are gone
        assertEquals(dark(ImageUtils.getBitmap(photo)) * 4 / 6, dark(printed));
    }

    @Test
    public void aFileThatIsNoPictureIsNotShownToCrop() throws Exception {
        mountStorage();
        // Text bytes under a .jpg name, so only decoding, not the file extension, can reject it.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes());
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraCropActivity.class)
                .putExtra(Code.PICURL, notes.getAbsolutePath()).putExtra(Code.TYPE, "");
        CameraCropActivity crop = (CameraCropActivity) AppRun.start(open);
        // The failure is reported asynchronously, so the test polls until a toast appears before
        // checking it.
        AppRun.idle(() -> toast() != null);

        assertEquals(crop.getString(R.string.image_loadfail_tip), toast());
        assertNull(((CropImageView) crop.findViewById(R.id.ucrop)).getCroppedImage());
    }

    /**
     * Sends one touch at view coordinates and idles so each move is handled before the next.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    /**
     * Counts pixels whose red channel is below 100. The check multiplies before dividing so
     * integer division keeps precision: with 600 dark pixels originally, 600 * 4 / 6 = 400 must
     * remain after erasing.
     */
    private static int dark(Bitmap picture) {
        int count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (Color.red(picture.getPixel(x, y)) < 100) {
                    count++;
                }
            }
        }
        return count;
    }
}
