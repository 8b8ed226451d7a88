/* Stand-in for the crop step of the app's modified PictureSelector v2: shows the picture; 确定 returns RESULT_OK with the "CropOption" bundle it was given (the picture's Uri and isTakePhoto: the app's own screens cut the picture afterwards), 取消 or back returns RESULT_CANCELED. */
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;

public class PictureCropActivity extends PictureBaseActivity {

    /** Intent extra: the picture was shot with the phone turned sideways, so it is shown turned back. */
    static final String EXTRA_ROTATE = "com.luck.picture.lib.isRotate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_picture);
        final Bundle options = getIntent().getBundleExtra(PictureConfig.EXTRA_CROP_OPTION);
        Uri input = options.getParcelable(PictureConfig.EXTRA_INPUT_URI);
        ImageView image = findViewById(R.id.picture_crop_image);
        if (getIntent().getBooleanExtra(EXTRA_ROTATE, false)) {
            image.setRotation(90);
        }
        if (config.imageEngine != null) {
            config.imageEngine.loadImage(this, input.toString(), image);
        } else {
            image.setImageURI(input);
        }
        findViewById(R.id.picture_crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_CROP_OPTION, options));
                finish();
            }
        });
        findViewById(R.id.picture_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
