/* Stand-in for com.luck.picture.lib.PictureSelectionModel (the app's modified PictureSelector v2): the options of one gallery or camera request, then forResult. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionModel {

    private final Activity activity;
    private final Class<? extends Activity> screen;
    private final PictureSelectionConfig config;

    PictureSelectionModel(Activity activity, Class<? extends Activity> screen) {
        this.activity = activity;
        this.screen = screen;
        this.config = PictureSelectionConfig.getCleanInstance();
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel isMultipleSelect(boolean multiple) {
        config.isMultipleSelect = multiple;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        config.isEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        config.isGif = gif;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        config.isCamera = camera;
        return this;
    }

    public PictureSelectionModel isWrongBook(boolean wrongBook) {
        config.isWrongBook = wrongBook;
        return this;
    }

    /** The result comes to the activity's onActivityResult under this request code. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }
}
