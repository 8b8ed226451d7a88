/* Stand-in for com.luck.picture.lib.config.PictureSelectionConfig (the app's modified PictureSelector v2): the options of the screen opened last, including the fork's isWrongBook and showLight. */
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    /** Camera: wrong-question mode, with the hint shown and the controls turned for landscape shots. */
    public boolean isWrongBook;
    /** Camera: the torch button is shown. */
    public boolean showLight = true;
    /** Gallery: several pictures may be picked (the first is returned). */
    public boolean isMultipleSelect;
    /** Gallery: the picked picture goes through the crop step. */
    public boolean isEnableCrop;
    /** Gallery: GIF pictures may be picked. */
    public boolean isGif;
    /** Gallery: a camera entry is offered (it returns PictureConfig.RESULT_OPEN_CAMERA). */
    public boolean isCamera = true;
    /** Shows pictures in the crop step; null shows them with ImageView.setImageURI. */
    public ImageEngine imageEngine;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /** A fresh config for a new PictureSelector request. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
