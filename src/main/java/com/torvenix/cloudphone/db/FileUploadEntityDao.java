/*
 * Maps FileUploadEntity objects to rows of the FILE_UPLOAD_ENTITY table through the callbacks that
 * greenDAO's AbstractDao calls. For writing, values() lists the thirteen fields in column order,
 * and both bindValues overloads bind that list to 1-based statement slots. For reading, readEntity
 * fills the fields column by column from a cursor offset. The createTime field is the row key:
 * while it is null an insert gets a new id, which updateKeyAfterInsert writes back into the
 * entity.
 */
package com.torvenix.cloudphone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the upload records (table FILE_UPLOAD_ENTITY), keyed by createTime.
 */
public class FileUploadEntityDao extends AbstractDao<FileUploadEntity, Long> {

    public static final String TABLENAME = "FILE_UPLOAD_ENTITY";

    /**
     * Column descriptors. The first number is the column index and must match both the order of
     * values() and readEntity's offset + i reads; the last string is the SQL column name.
     */
    public static class Properties {
        /**
         * Flagged as primary key and stored in _id, so createTime is the row id and no other
         * column holds it.
         */
        public final static Property CreateTime = new Property(0, Long.class, "createTime", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property CurrentProgress = new Property(3, long.class, "currentProgress", false, "CURRENT_PROGRESS");
        public final static Property TotalProgress = new Property(4, long.class, "totalProgress", false, "TOTAL_PROGRESS");
        public final static Property IsFailed = new Property(5, boolean.class, "isFailed", false, "IS_FAILED");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property IsMultiControl = new Property(7, boolean.class, "isMultiControl", false, "IS_MULTI_CONTROL");
        public final static Property IsApkFile = new Property(8, boolean.class, "isApkFile", false, "IS_APK_FILE");
        public final static Property AppName = new Property(9, String.class, "appName", false, "APP_NAME");
        public final static Property InstanceId = new Property(10, String.class, "instanceId", false, "INSTANCE_ID");
        public final static Property PhoneInstanceIds = new Property(11, String.class, "phoneInstanceIds", false, "PHONE_INSTANCE_IDS");
        public final static Property CloudSrcFilePath = new Property(12, String.class, "cloudSrcFilePath", false, "CLOUD_SRC_FILE_PATH");
    }

    public FileUploadEntityDao(DaoConfig config) {
        super(config);
    }

    public FileUploadEntityDao(DaoConfig config, CloudPhoneDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so a NULL key on insert
        // receives a fresh id. The primitive fields are NOT NULL, and the text columns accept
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_UPLOAD_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"FILE_PATH\" TEXT,"
                + "\"KEY\" TEXT,"
                + "\"CURRENT_PROGRESS\" INTEGER NOT NULL ,"
                + "\"TOTAL_PROGRESS\" INTEGER NOT NULL ,"
                + "\"IS_FAILED\" INTEGER NOT NULL ,"
                + "\"FILE_NAME\" TEXT,"
                + "\"IS_MULTI_CONTROL\" INTEGER NOT NULL ,"
                + "\"IS_APK_FILE\" INTEGER NOT NULL ,"
                + "\"APP_NAME\" TEXT,"
                + "\"INSTANCE_ID\" TEXT,"
                + "\"PHONE_INSTANCE_IDS\" TEXT,"
                + "\"CLOUD_SRC_FILE_PATH\" TEXT);");
    }

    /**
     * Without ifExists the statement fails when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_UPLOAD_ENTITY\"");
    }

    /**
     * Yields Long for createTime and both progress counts, 1L or 0L for each boolean, and String
     * or null for the text fields; a null createTime appears as a null entry.
     */
    private static Object[] values(FileUploadEntity entity) {
        return new Object[]{entity.getCreateTime(), entity.getFilePath(), entity.getKey(),
                entity.getCurrentProgress(), entity.getTotalProgress(), entity.getIsFailed() ? 1L : 0L,
                entity.getFileName(), entity.getIsMultiControl() ? 1L : 0L, entity.getIsApkFile() ? 1L : 0L,
                entity.getAppName(), entity.getInstanceId(), entity.getPhoneInstanceIds(), entity.getCloudSrcFilePath()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUploadEntity entity) {
        // Clearing is required because null entries are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            // Apart from Long, the only non-null type values() yields is String. Slots are
            // 1-based, so FILE_PATH at index 1 binds to slot 2.
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    /**
     * Same steps as the overload above, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUploadEntity entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row at offset; SQL NULL becomes a null Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FileUploadEntity readEntity(Cursor cursor, int offset) {
        FileUploadEntity entity = new FileUploadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileUploadEntity entity, int offset) {
        // Column i is read at offset + i. Only the key is null-checked, since the other integer
        // columns are NOT NULL in the schema created above.
        entity.setCreateTime(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilePath(cursor.getString(offset + 1));
        entity.setKey(cursor.getString(offset + 2));
        entity.setCurrentProgress(cursor.getLong(offset + 3));
        entity.setTotalProgress(cursor.getLong(offset + 4));
        // Booleans stored as 1 or 0 read back as true for any non-zero value.
        entity.setIsFailed(cursor.getShort(offset + 5) != 0);
        entity.setFileName(cursor.getString(offset + 6));
        entity.setIsMultiControl(cursor.getShort(offset + 7) != 0);
        entity.setIsApkFile(cursor.getShort(offset + 8) != 0);
        entity.setAppName(cursor.getString(offset + 9));
        entity.setInstanceId(cursor.getString(offset + 10));
        entity.setPhoneInstanceIds(cursor.getString(offset + 11));
        entity.setCloudSrcFilePath(cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileUploadEntity entity, long rowId) {
        // Copies the id SQLite assigned into createTime, so the same object can later be updated
        // or deleted by key.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileUploadEntity entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getCreateTime() : null;
    }

    @Override
    public boolean hasKey(FileUploadEntity entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.getCreateTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
