package com.Utils;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.Locale;

/**
 * The language the server is told the app shows (LanguageRequest's "type"): "1" for Chinese,
 * "2" for any other language.
 */
public class LanguageTypeUtils {

    /** From the language the app applies (the one chosen in the app, else the system's). */
    public static String getLanguageType() {
        Locale locale = LanguageUtils.getAppContextLanguage();
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "1" : "2";
    }
}
