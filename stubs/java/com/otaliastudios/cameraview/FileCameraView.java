/* Stand-in for the camera device, used by layout picture_camera_p (PictureCameraActivity): a CameraView whose takePictureSnapshot, when the JVM system property "stubs.camera.picture" names a JPEG file, delivers that file's bytes as the picture (PictureResult, through the listeners, as a camera frame would come); without the property it is the served CameraView. */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileCameraView extends CameraView {

    public static final String PICTURE_PROPERTY = "stubs.camera.picture";

    public FileCameraView(Context context) {
        super(context);
    }

    public FileCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void takePictureSnapshot() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            super.takePictureSnapshot();
            return;
        }
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            mCameraCallbacks.dispatchError(new CameraException(e, CameraException.REASON_PICTURE_FAILED));
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = true;
        stub.rotation = 0;
        stub.size = new Size(bounds.outWidth, bounds.outHeight);
        stub.facing = getFacing();
        stub.format = PictureFormat.JPEG;
        stub.data = data;
        mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
