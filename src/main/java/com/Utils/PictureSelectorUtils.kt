package com.Utils

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

/**
 * 打开相册/相机. Both answer in the activity's onActivityResult under request code 188
 * (PictureConfig.CHOOSE_REQUEST): RESULT_OK with the "CropOption" bundle (picture Uri under
 * "com.luck.picture.lib.InputUri", camera or not under "com.luck.picture.lib.isTakePhoto"), or,
 * for the gallery without crop, RESULT_OK with the path under "ImageUrl". The camera screen
 * returns 200 when the user leaves it; the gallery returns 100 when the user asks for the camera.
 */
object PictureSelectorUtils {

    /**
     * 相册. isCamera offers the camera in the gallery (result code 100); isGif lets GIF pictures
     * be picked.
     */
    @JvmStatic
    @JvmOverloads
    fun initPictureSelector(
        activity: Activity,
        isSelectMultiple: Boolean,
        isCrop: Boolean,
        isCamera: Boolean = true,
        isGif: Boolean = false
    ) {
        PictureSelector.create(activity)
            .openGallery()
            .imageEngine(GlideEngine.createGlideEngine())
            .isMultipleSelect(isSelectMultiple)
            .isEnableCrop(isCrop)
            .isCamera(isCamera)
            .isGif(isGif)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 相机 (com.luck.picture.lib.PictureCameraActivity). isCameraSize is the wrong-question mode:
     * landscape shots with the hint shown. The camera screen always writes the picture into the
     * app's external Pictures dir, so outPutCameraPath changes nothing there.
     */
    @JvmStatic
    fun openCamera(activity: Activity, isCameraSize: Boolean, outPutCameraPath: Boolean) {
        PictureSelector.create(activity)
            .openCamera()
            .imageEngine(GlideEngine.createGlideEngine())
            .isWrongBook(isCameraSize)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
