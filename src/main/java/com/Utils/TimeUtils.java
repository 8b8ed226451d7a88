package com.Utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own clock and date texts. Its timestamps are seconds (what getNowTime gives, and what
 * the wrong book sends to the server); file times are milliseconds. The texts accept both.
 */
public class TimeUtils {

    /**
     * Below this a timestamp is taken as seconds: in milliseconds it would lie in 1973, in seconds
     * it reaches far past any date the app meets.
     */
    private static final long LARGEST_SECONDS = 100_000_000_000L;

    /** Now, in whole seconds since 1970. The throttles and the wrong book's filters count in these. */
    public static long getNowTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Date and time of a timestamp, e.g. "2024-03-05 14:07:09"; "" when the text holds no number. */
    public static String MillsToHHMMSS(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Day of a timestamp, e.g. "2024-03-05"; "" when the text holds no number. */
    public static String MillsToString(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time.trim())) {
            return "";
        }
        long value = Long.parseLong(time.trim());
        long millis = value < LARGEST_SECONDS ? value * 1000 : value;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
