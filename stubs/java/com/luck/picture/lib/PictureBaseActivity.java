/* Stand-in for com.luck.picture.lib.PictureBaseActivity (the app's modified PictureSelector v2): base of the picker's screens; holds the request's config and starts the crop step (PictureCropActivity, request code 188). */
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;

public class PictureBaseActivity extends AppCompatActivity {

    protected PictureSelectionConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.getInstance();
    }

    /**
     * Opens the crop step for the picture at the Uri string; its result (RESULT_OK with the
     * "CropOption" bundle) comes back here under request code 188. isTakePhoto tells the app's
     * screens that the picture comes from the camera; isRotate that it was shot turned sideways.
     */
    protected void startCrop(String originalPath, boolean isTakePhoto, boolean isRotate) {
        Bundle options = new Bundle();
        options.putParcelable(PictureConfig.EXTRA_INPUT_URI, Uri.parse(originalPath));
        options.putBoolean(PictureConfig.EXTRA_IS_TAKE_PHOTO, isTakePhoto);
        Intent intent = new Intent(this, PictureCropActivity.class);
        intent.putExtra(PictureConfig.EXTRA_CROP_OPTION, options);
        intent.putExtra(PictureCropActivity.EXTRA_ROTATE, isRotate);
        startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }

    protected void closeActivity() {
        finish();
    }
}
