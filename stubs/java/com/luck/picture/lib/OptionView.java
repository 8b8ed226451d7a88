/* Stand-in for com.luck.picture.lib.OptionView (a camera-setting row next to the app's modified PictureSelector v2): PictureCameraActivity hands each one the opened camera; it can be used from then on. */
package com.luck.picture.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

public class OptionView extends LinearLayout {

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public void onCameraOpened(CameraView view, CameraOptions options) {
        setEnabled(true);
    }
}
