/* Stand-in for com.luck.picture.lib.tools.SPUtils (the app's modified PictureSelector v2): SharedPreferences access. It uses the app's default store (the one of blankj SPUtils), because the app reads values here that it wrote there, e.g. "UserId" in galneLia/PrintHistoryListActivity. */
package com.luck.picture.lib.tools;

public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return com.blankj.utilcode.util.SPUtils.getInstance().getString(key);
    }

    public void put(String key, String value) {
        com.blankj.utilcode.util.SPUtils.getInstance().put(key, value);
    }
}
