/*
 * Rotates an image file 90 degrees counter-clockwise about its centre and writes it back to the
 * same path as PNG, returning that path on success or null if saving fails.
 */
package com.Utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

public class ImageRotateUtils {

    public static String saveRotate(String imgUrl) {
        Bitmap bitmap = ImageUtils.getBitmap(imgUrl);
        Bitmap rotateBitmap = ImageUtils.rotate(bitmap, -90, bitmap.getWidth()/2, bitmap.getHeight()/2);
        // The source file is overwritten with PNG data even if it held another format.
        boolean flag = ImageUtils.save(rotateBitmap, imgUrl, Bitmap.CompressFormat.PNG);
        if(flag){
            return imgUrl;
        }
        return null;
    }
}
