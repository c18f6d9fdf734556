/*
 * Sets up the greenDAO database that holds FileUploadEntity rows. The constructors register
 * FileUploadEntityDao so sessions can build it from daoConfigMap. SchemaOpenHelper ties
 * SCHEMA_VERSION to the open helper and creates the table in onCreate, and DropAllOpenHelper
 * answers an upgrade by dropping and recreating it. openSession chains these steps: helper,
 * writable database, master, then session.
 */
package com.torvenix.cloudphone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CloudPhoneDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper; raising it sends an existing database through onUpgrade on its
     * next open, which with DropAllOpenHelper deletes all rows.
     */
    public static final int SCHEMA_VERSION = 101080;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileUploadEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileUploadEntityDao.dropTable(db, ifExists);
    }

    /**
     * Builds a new DropAllOpenHelper and writable database on each call. Any schema version change
     * therefore wipes stored upload records.
     */
    public static CloudPhoneDaoSession openSession(Context context, String databaseName) {
        DropAllOpenHelper helper = new DropAllOpenHelper(context, databaseName);
        Database db = helper.getWritableDb();
        CloudPhoneDaoMaster daoMaster = new CloudPhoneDaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DropAllOpenHelper extends SchemaOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with ifExists true so a missing table does not fail the drop, and
            // onCreate then recreates them with ifNotExists false, which works because the drop
            // ran first.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /** Master database class for GreenDAO. */
    public CloudPhoneDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public CloudPhoneDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration the session finds no config for FileUploadEntityDao.
        registerDaoClass(FileUploadEntityDao.class);
    }

    @Override
    public CloudPhoneDaoSession newSession() {
        // The Session identity scope caches entities, so loading the same row twice within one
        // session returns the same object.
        return new CloudPhoneDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public CloudPhoneDaoSession newSession(IdentityScopeType type) {
        return new CloudPhoneDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in onCreate.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a newly created database that
            // has no tables yet.
            createAllTables(db, false);
        }
    }
}
