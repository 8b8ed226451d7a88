package com.Utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Starts screens from the activity on top (or from the application, in a new task, when none is
 * open), so that callers without an activity at hand can open one.
 */
public class StartActivityUtils {

    public static void startActivity(Intent intent) {
        ActivityUtils.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
