/*
 * Builds a greenDAO session that owns one DAO for DataBean and one for DbBean, each created from
 * its own copy of the shared configuration. Both DAOs are registered under their entity classes so
 * that generic session calls can route to them. clear() empties both identity caches without
 * touching stored rows.
 */
package com.selvabex.tourism.greendao.gen;

import com.melbenex.db.DataBean;
import com.melbenex.db.DbBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DataBeanDao dataBeanDao;
    private final DbBeanDao dbBeanDao;

    private final DaoConfig dataBeanDaoConfig;
    private final DaoConfig dbBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set up, so the cache belongs to this
        // session and not to the map entry other sessions share. If the map lacks an entry for
        // either DAO class, get returns null and clone throws.
        dataBeanDaoConfig = daoConfigMap.get(DataBeanDao.class).clone();
        dataBeanDaoConfig.initIdentityScope(type);

        dbBeanDaoConfig = daoConfigMap.get(DbBeanDao.class).clone();
        dbBeanDaoConfig.initIdentityScope(type);

        dataBeanDao = new DataBeanDao(dataBeanDaoConfig, this);
        dbBeanDao = new DbBeanDao(dbBeanDaoConfig, this);

        // Registering the DAOs by entity class lets the inherited session methods pick the right
        // DAO from an entity's class.
        registerDao(DataBean.class, dataBeanDao);
        registerDao(DbBean.class, dbBeanDao);
    }
    
    /**
     * Only the cached entity instances are dropped, so later loads read fresh objects from the
     * database.
     */
    public void clear() {
        dataBeanDaoConfig.getIdentityScope().clear();
        dbBeanDaoConfig.getIdentityScope().clear();
    }

    public DataBeanDao getDataBeanDao() {
        return dataBeanDao;
    }

    public DbBeanDao getDbBeanDao() {
        return dbBeanDao;
    }

}
