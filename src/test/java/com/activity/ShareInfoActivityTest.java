/*
 * Starts ShareInfoActivity with the intents another app would send and checks where it hands off.
 * A shared image goes to CameraCropActivity and then to PrintPreviewActivity, a viewed PDF goes to
 * FileShowActivity, and a text-only share starts nothing. Every case expects the share screen to
 * finish itself. Test files come from PrintTab helpers after mountStorage(), and the screens that
 * get started are read through PrintTab and AppRun.
 */
package com.activity;

import static com.frogtosea.iprint.AppRun.nextStarted;
import static com.frogtosea.iprint.AppRun.start;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.pdf;
import static com.main.PrintTab.photo;
import static com.main.PrintTab.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.Utils.Code;
import com.blankj.utilcode.util.ImageUtils;
import com.camera.CameraCropActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.talvaNia.PrintFile.activity.FileShowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * NATIVE graphics mode gives real bitmap decoding, which the crop step and the printed-size checks
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareInfoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aPhotoSharedFromAnotherAppIsCutAndPrinted() throws Exception {
        mountStorage();
        byte[] photo = Files.readAllBytes(new File(photo("shot.jpg", 1, 2)).toPath());
        // No real provider backs this content URI; the input stream registered on the next line is
        // what the resolver returns for it.
        Uri shared = Uri.parse("content://com.example.gallery/images/holiday.jpg");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(shared, new ByteArrayInputStream(photo));

        Activity share = start(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .setClassName(RuntimeEnvironment.getApplication(), ShareInfoActivity.class.getName())
                .putExtra(Intent.EXTRA_STREAM, shared));

        assertTrue(share.isFinishing());
        CameraCropActivity crop = follow(CameraCropActivity.class);
        // The crop screen receives a file path whose bytes equal the shared stream, so the image
        // was copied to a local file unchanged.
        assertArrayEquals(photo, Files.readAllBytes(new File(crop.getIntent().getStringExtra(Code.PICURL)).toPath()));
        CropImageView cropView = crop.findViewById(R.id.ucrop);
        // Printing waits until the crop view can produce a cropped image.
        AppRun.idle(() -> cropView.getCroppedImage() != null);
        AppRun.click(crop, R.id.linear_print);
        Intent preview = started(PrintPreviewActivity.class);
        assertEquals(Code.CAMERA_CROP, preview.getStringExtra(Code.ACTIVITY_NAME));
        Bitmap printed = ImageUtils.getBitmap(preview.getStringExtra(Code.PICURL));
        // The exact 460 by 640 size is what the crop and preview path produces for this photo; a
        // change to either step changes these numbers.
        assertEquals(460, printed.getWidth());
        assertEquals(640, printed.getHeight());
    }

    @Test
    public void aPdfOpenedWithTheAppOpensTheDocumentScreen() throws Exception {
        mountStorage();
        File minutes = pdf("minutes.pdf", 842);

        Activity share = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(minutes), "application/pdf")
                .setClassName(RuntimeEnvironment.getApplication(), ShareInfoActivity.class.getName()));

        // The document screen must receive the PDF's absolute path unchanged.
        assertEquals(minutes.getAbsolutePath(), started(FileShowActivity.class).getStringExtra(Code.FILEPATH));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aShareWithoutAFileClosesAtOnce() throws Exception {
        Activity share = start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(RuntimeEnvironment.getApplication(), ShareInfoActivity.class.getName())
                .putExtra(Intent.EXTRA_TEXT, "just words"));

        assertTrue(share.isFinishing());
        // nextStarted() returns null when no activity was started, so a text share launches
        // nothing.
        assertNull(nextStarted());
    }
}
