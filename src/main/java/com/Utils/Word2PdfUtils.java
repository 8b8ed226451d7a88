package com.Utils;

import com.Application.AppApplication;
import com.aspose.words.License;
import com.blankj.utilcode.util.LogUtils;

import java.io.InputStream;

/**
 * The Word-to-PDF converter's licence. Without it the converter runs in its unlicensed mode.
 */
public class Word2PdfUtils {

    /** Applies the licence from assets/license.xml; false when there is none or it is refused. */
    public static boolean init() {
        try (InputStream in = AppApplication.getAppContext().getAssets().open("license.xml")) {
            new License().setLicense(in);
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
