/*
 * Builds one DAO for each of the three album tables on a shared database. Each DAO gets a private
 * copy of the master's config with an identity scope of the chosen type. The DAOs are registered
 * by entity class so the base session can route generic calls to them, and clear empties all three
 * identity caches at once.
 */
package com.velmetia.mimaxiangce.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the album database: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig albumInfoBeanDaoConfig;
    private final DaoConfig featureBeanDaoConfig;
    private final DaoConfig privacyPictureBeanDaoConfig;

    private final AlbumInfoBeanDao albumInfoBeanDao;
    private final FeatureBeanDao featureBeanDao;
    private final PrivacyPictureBeanDao privacyPictureBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions made from the same
        // master. The scope is set up before the DAO below is built with this config.
        albumInfoBeanDaoConfig = daoConfigMap.get(AlbumInfoBeanDao.class).clone();
        albumInfoBeanDaoConfig.initIdentityScope(type);

        featureBeanDaoConfig = daoConfigMap.get(FeatureBeanDao.class).clone();
        featureBeanDaoConfig.initIdentityScope(type);

        privacyPictureBeanDaoConfig = daoConfigMap.get(PrivacyPictureBeanDao.class).clone();
        privacyPictureBeanDaoConfig.initIdentityScope(type);

        albumInfoBeanDao = new AlbumInfoBeanDao(albumInfoBeanDaoConfig, this);
        featureBeanDao = new FeatureBeanDao(featureBeanDaoConfig, this);
        privacyPictureBeanDao = new PrivacyPictureBeanDao(privacyPictureBeanDaoConfig, this);

        registerDao(AlbumInfoBean.class, albumInfoBeanDao);
        registerDao(FeatureBean.class, featureBeanDao);
        registerDao(PrivacyPictureBean.class, privacyPictureBeanDao);
    }

    /**
     * Drops only cached objects. Rows in the database stay, and the next load reads them afresh.
     */
    public void clear() {
        albumInfoBeanDaoConfig.clearIdentityScope();
        featureBeanDaoConfig.clearIdentityScope();
        privacyPictureBeanDaoConfig.clearIdentityScope();
    }

    public AlbumInfoBeanDao getAlbumInfoBeanDao() {
        return albumInfoBeanDao;
    }

    public FeatureBeanDao getFeatureBeanDao() {
        return featureBeanDao;
    }

    public PrivacyPictureBeanDao getPrivacyPictureBeanDao() {
        return privacyPictureBeanDao;
    }

}
