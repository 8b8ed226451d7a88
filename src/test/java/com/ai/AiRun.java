package com.ai;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** What the AI job tests share: the test's own photo, taking it with the camera, the print preview, and clicking list rows. */
public final class AiRun {

    private AiRun() {
    }

    /**
     * A JPEG photo of a face (a head, two eyes, a mouth on a coloured ground) that the camera will
     * deliver; the camera and the pictures are allowed and the storage is there.
     */
    public static File photoForTheCamera() throws Exception {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x9fc5e8));
        g.fillRect(0, 0, 240, 320);
        g.setColor(new Color(0xf1c27d));
        g.fillOval(40, 60, 160, 200);
        g.setColor(new Color(0x3d2b1f));
        g.fillOval(80, 130, 24, 24);
        g.fillOval(136, 130, 24, 24);
        g.fillRect(90, 210, 60, 10);
        g.dispose();
        File file = Files.createTempFile("face", ".jpg").toFile();
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        System.setProperty("stubs.camera.picture", file.getPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return file;
    }

    /**
     * From a picture chooser: takes the photo with the camera and confirms it; returns the intent
     * with which the chooser then starts the crop screen.
     */
    public static Intent takePhoto(Activity chooser) throws Exception {
        AppRun.click(chooser, R.id.view_photograph);
        Intent toCamera = AppRun.nextStarted();
        Activity camera = AppRun.start(toCamera);
        AppRun.click(camera, R.id.linear_take_photo);
        Intent[] toConfirm = {null};
        AppRun.idle(() -> (toConfirm[0] = AppRun.nextStarted()) != null);
        Activity confirm = AppRun.start(toConfirm[0]);
        AppRun.click(confirm, R.id.picture_crop_confirm);
        AppRun.returnResult(camera, toConfirm[0], confirm);
        AppRun.returnResult(chooser, toCamera, camera);
        return AppRun.nextStarted();
    }

    /** Opens the print preview that the app asked for (Bluetooth on) and waits until it shows the one picture as its page. */
    public static void previewShowsOnePage(Intent preview) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity shown = AppRun.start(preview);
        LinearLayout pages = shown.findViewById(R.id.linear_img);
        AppRun.idle(() -> pages.getChildCount() == 1);
    }

    /** Clicks the list row (or other clickable view) that holds the shown text. */
    public static void clickRow(Activity activity, String text) {
        View view = AppRun.withText(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }
}
