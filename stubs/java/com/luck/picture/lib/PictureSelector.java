/* Stand-in for com.luck.picture.lib.PictureSelector (the app's modified PictureSelector v2): opens the gallery (PictureSelectorActivity) or the app's camera screen (PictureCameraActivity) for a result. */
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery() {
        return new PictureSelectionModel(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel openCamera() {
        return new PictureSelectionModel(activity, PictureCameraActivity.class);
    }
}
