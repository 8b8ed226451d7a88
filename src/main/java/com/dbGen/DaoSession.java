package com.dbGen;

import com.Beans.db.AIPaintingsHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A greenDAO session over the app's store: its DAOs share one identity scope. The DAO is a public
 * field, the name by which the Kotlin code reaches it (aIPaintingsHistoryBeanDao).
 */
public class DaoSession extends AbstractDaoSession {

    public final AIPaintingsHistoryBeanDao aIPaintingsHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(AIPaintingsHistoryBeanDao.class).clone();
        config.initIdentityScope(type);
        aIPaintingsHistoryBeanDao = new AIPaintingsHistoryBeanDao(config, this);
        registerDao(AIPaintingsHistoryBean.class, aIPaintingsHistoryBeanDao);
    }
}
