/*
 * Saves a bitmap as a PNG named after the current time in milliseconds, in either the app's
 * external pictures folder or its internal files folder, and returns the new path, or an empty
 * string if saving fails.
 */
package com.Utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;

public class ImageUtil {
    public static String saveBitmap(Bitmap bm) {
        // Two saves within the same millisecond get the same name, and the later one overwrites
        // the earlier.
        String filePath = PathUtils.getExternalAppPicturesPath()+"/"+com.blankj.utilcode.util.TimeUtils.getNowMills()+".png";
        boolean flag = ImageUtils.save(bm, filePath, Bitmap.CompressFormat.PNG);
        if(flag){
            return filePath;
        }
        return "";
    }

    public static String saveInternalBitmap(Bitmap bm) {
        String filePath = PathUtils.getInternalAppFilesPath()+"/"+com.blankj.utilcode.util.TimeUtils.getNowMills()+".png";
        boolean flag = ImageUtils.save(bm, filePath, Bitmap.CompressFormat.PNG);
        if(flag){
            return filePath;
        }
        return "";
    }

}
