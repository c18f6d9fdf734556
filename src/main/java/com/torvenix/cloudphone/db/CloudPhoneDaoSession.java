/*
 * greenDAO session that owns one FileUploadEntityDao. It clones the shared DaoConfig, gives the
 * clone its identity scope, builds the DAO on that clone and registers it for FileUploadEntity.
 */
package com.torvenix.cloudphone.db;

import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class CloudPhoneDaoSession extends AbstractDaoSession {

    private final DaoConfig fileUploadEntityDaoConfig;
    private final FileUploadEntityDao fileUploadEntityDao;

    public CloudPhoneDaoSession(Database db, IdentityScopeType type,
                                Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line private to this session instead of
        // changing the config in the shared map. If the map has no entry for FileUploadEntityDao,
        // the clone call throws NullPointerException here.
        fileUploadEntityDaoConfig = daoConfigMap.get(FileUploadEntityDao.class).clone();
        fileUploadEntityDaoConfig.initIdentityScope(type);
        fileUploadEntityDao = new FileUploadEntityDao(fileUploadEntityDaoConfig, this);
        registerDao(FileUploadEntity.class, fileUploadEntityDao);
    }

    /**
     * Empties only this DAO's identity scope cache; stored rows are untouched.
     */
    public void clear() {
        fileUploadEntityDaoConfig.clearIdentityScope();
    }

    public FileUploadEntityDao getFileUploadEntityDao() {
        return fileUploadEntityDao;
    }
}
