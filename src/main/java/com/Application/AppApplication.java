package com.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The application: the server's addresses, and the services that the screens share.
 *
 * The server's address is a setting: the system property {@code iprint.server} (for example
 * {@code http://127.0.0.1:8080}). When it is given, every request the app makes, to whatever host
 * the code names, goes to that address instead; runs and tests point it at the stand-in server.
 */
public class AppApplication extends Application {
    /** The system property that holds the server's address. */
    public static final String SERVER_SETTING = "iprint.server";
    private static final String SERVER = System.getProperty(SERVER_SETTING, "https://app-server.example:8000");

    public static final String IPRINT_BASEURL = SERVER;
    public static final String IPRINT_BASEURL_HTTP = SERVER.replaceFirst("^https:", "http:");
    public static final String XUEKEWANG_SAME = IPRINT_BASEURL_HTTP;

    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Closes the busy indicator of the screen on top, when a request ended in an error. */
    public void dissmissDialog() {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof BaseActivity) {
            ((BaseActivity) top).dimessDialog();
        }
    }
}
