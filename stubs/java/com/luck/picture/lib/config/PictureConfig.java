/* Stand-in for com.luck.picture.lib.config.PictureConfig (the app's modified PictureSelector v2): the request code and the result keys that the app's screens read. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of the gallery, the camera and the crop step. */
    public static final int CHOOSE_REQUEST = 188;
    /** Result code of the gallery when the user asks for the camera instead: the caller opens it. */
    public static final int RESULT_OPEN_CAMERA = 100;
    /** Result extra: a Bundle with EXTRA_INPUT_URI and EXTRA_IS_TAKE_PHOTO. */
    public static final String EXTRA_CROP_OPTION = "CropOption";
    public static final String EXTRA_INPUT_URI = "com.luck.picture.lib.InputUri";
    public static final String EXTRA_IS_TAKE_PHOTO = "com.luck.picture.lib.isTakePhoto";
    /** Result extra of the gallery without the crop step: the picked picture's file path. */
    public static final String EXTRA_IMAGE_URL = "ImageUrl";

    private PictureConfig() {
    }
}
