package com.dbGen;

import android.content.Context;

import com.Application.AppApplication;

/**
 * The app's greenDAO store (the database file "iprint.db"), opened on first use, with the one
 * session that com.Utils.GreenDaoUtils works through.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "iprint.db";
    private static GreenDaoManager instance;

    private final Context context;
    public final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** The store of the running application (opened anew when the application has been replaced). */
    public static synchronized GreenDaoManager getInstance() {
        Context app = AppApplication.getAppContext();
        if (instance == null || instance.context != app) {
            instance = new GreenDaoManager(app);
        }
        return instance;
    }
}
