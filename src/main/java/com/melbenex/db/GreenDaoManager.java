package com.melbenex.db;

import com.melbenex.application.FZApplication;
import com.selvabex.tourism.greendao.gen.DaoMaster;
import com.selvabex.tourism.greendao.gen.DaoSession;

/**
 * Opens the app's greenDAO database once ("fz-cache.db", the feed cache tables) and hands out
 * its session. Needs FZApplication's context, so it is first used from FZApplication.onCreate.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "fz-cache.db";

    private static GreenDaoManager mInstance;

    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(FZApplication.getContext(), DB_NAME, null);
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
