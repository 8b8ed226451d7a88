package com.ai;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.PrintTab;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** What the AI job tests share: the test's own photo, cutting it, the print preview, and clicking list rows. */
public final class AiRun {

    private AiRun() {
    }

    /** A JPEG photo of a face (a head, two eyes, a mouth on a coloured ground); the storage is there. */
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
        PrintTab.mountStorage();
        return file;
    }

    /**
     * On the crop screen that a picture chooser opened (toCut, for a result): the picture cut with
     * the crop window as it comes (the button shown for a crop of a kind), handed back to the chooser; the path of the cut.
     */
    public static String cut(Activity chooser, Intent toCut) throws Exception {
        Activity crop = AppRun.start(toCut);
        CropImageView window = crop.findViewById(R.id.ucrop);
        AppRun.idle(() -> window.getCroppedImage() != null);
        AppRun.click(crop, R.id.add_wrongbook);
        AppRun.idle(crop::isFinishing);
        AppRun.returnResult(chooser, toCut, crop);
        return Shadows.shadowOf(crop).getResultIntent().getStringExtra("picUrl");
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
