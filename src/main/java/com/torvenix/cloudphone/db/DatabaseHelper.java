/*
 * Keeps one lazily created holder whose constructor opens the greenDAO session on cloudphone.db
 * through the application instance; callers reach the DAOs via getInstance().getDaoSession().
 */
package com.torvenix.cloudphone.db;

import com.torvenix.cloudphone.BmApplication;

/**
 * The app's greenDAO session, opened on first use.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "cloudphone.db";

    private static DatabaseHelper instance;

    private final CloudPhoneDaoSession daoSession;

    private DatabaseHelper() {
        daoSession = CloudPhoneDaoMaster.openSession(BmApplication.getInstance(), DATABASE_NAME);
    }

    /**
     * Synchronized, so concurrent first calls open only one session.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public CloudPhoneDaoSession getDaoSession() {
        return daoSession;
    }
}
