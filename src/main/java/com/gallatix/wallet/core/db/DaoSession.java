/*
 * Builds the greenDAO session for one open database by copying the shared config for the wallet
 * table, giving that copy an identity scope, and wrapping it in the one DAO this session
 * registers.
 */
package com.gallatix.wallet.core.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userWalletBeanDaoConfig;

    private final UserWalletBeanDao userWalletBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each session works on its own copy of the config, so its identity scope is not shared.
        // The scope has to be set up before the DAO is built on the config.
        userWalletBeanDaoConfig = daoConfigMap.get(UserWalletBeanDao.class).clone();
        userWalletBeanDaoConfig.initIdentityScope(type);

        userWalletBeanDao = new UserWalletBeanDao(userWalletBeanDaoConfig, this);

        registerDao(UserWalletBean.class, userWalletBeanDao);
    }

    /**
     * Drops only the cached entities; the rows in the table stay.
     */
    public void clear() {
        userWalletBeanDaoConfig.clearIdentityScope();
    }

    public UserWalletBeanDao getUserWalletBeanDao() {
        return userWalletBeanDao;
    }

}
