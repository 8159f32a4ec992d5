/*
 * Wraps greenDAO queries and writes for albums and their pictures. getSession keeps one static
 * session tied to the application context and opens the database file on first use. getInstance
 * returns a shared wrapper that is rebuilt whenever that session has been replaced. Deleting an
 * album first removes its pictures, found by the album's id.
 */
package com.velmetia.mimaxiangce.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums and their pictures in the album database. All instances share one session, so an
 * album changed through one instance is the same object another instance returns.
 */
public class AlbumGreenDaoUtils {
    static final String DB_NAME = "xiangce.db";

    private static AlbumGreenDaoUtils mInstance;

    private static DaoSession sDaoSession;
    private static Context sAppContext;

    private DaoSession mDaoSession;

    public static synchronized AlbumGreenDaoUtils getInstance(Context context) {
        // 应用上下文变化（新进程或新的测试应用）时重建
        if (mInstance == null || mInstance.mDaoSession != getSession(context)) {
            mInstance = new AlbumGreenDaoUtils(context);
        }
        return mInstance;
    }

    public AlbumGreenDaoUtils(Context context) {
        // Also usable directly; it gets the same shared session as getInstance.
        mDaoSession = getSession(context);
    }

    /**
     * One session per application context. Its OpenHelper keeps the tables, and the pictures in
     * them, on a schema upgrade.
     */
    static synchronized DaoSession getSession(Context context) {
        Context appContext = context.getApplicationContext();
        // Application contexts are compared by reference; a different one opens a new helper and a
        // new session.
        if (sDaoSession == null || sAppContext != appContext) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, DB_NAME) {
            };
            // getWritableDb opens the file named by DB_NAME, creating it if it does not exist yet.
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
            sAppContext = appContext;
        }
        return sDaoSession;
    }

    /**
     * 按类型查询相册；模式 0 下创建的相册以类型 1 保存，所以 0 按 1 查
     */
    public List<AlbumInfoBean> queryAlbumList(int type) {
        if (type == 0) {
            type = 1;
        }
        return mDaoSession.getAlbumInfoBeanDao().queryBuilder()
                .where(AlbumInfoBeanDao.Properties.Type_album.eq(type))
                .orderAsc(AlbumInfoBeanDao.Properties.Album_id)
                .list();
    }

    /**
     * 相册内的图片，按导入顺序；返回可修改的列表
     */
    public List<FeatureBean> queryFeatureList(Long albumId) {
        return new ArrayList<>(mDaoSession.getFeatureBeanDao().queryBuilder()
                .where(FeatureBeanDao.Properties.FeatureId.eq(albumId))
                .orderAsc(FeatureBeanDao.Properties.Id)
                .list());
    }

    /**
     * 插入相册，album_id 由数据库分配并写回
     */
    public void insertAlbum(AlbumInfoBean albumInfoBean) {
        mDaoSession.getAlbumInfoBeanDao().insert(albumInfoBean);
    }

    public void updateAlbum(AlbumInfoBean albumInfoBean) {
        mDaoSession.getAlbumInfoBeanDao().update(albumInfoBean);
    }

    /**
     * 删除相册及其中的图片
     */
    public void deleteAlbum(AlbumInfoBean albumInfoBean) {
        // The pictures are looked up by the album's id before its row goes, so the album must
        // already have an id from an insert or a query.
        mDaoSession.getFeatureBeanDao().deleteInTx(queryFeatureList(albumInfoBean.getAlbum_id()));
        mDaoSession.getAlbumInfoBeanDao().delete(albumInfoBean);
    }

    public void insertFeature(FeatureBean featureBean) {
        mDaoSession.getFeatureBeanDao().insert(featureBean);
    }

    public void updateFeature(FeatureBean featureBean) {
        // update finds the row by the bean's key, so the bean must come from an insert or a query.
        mDaoSession.getFeatureBeanDao().update(featureBean);
    }

    public void deleteFeature(FeatureBean featureBean) {
        mDaoSession.getFeatureBeanDao().delete(featureBean);
    }
}
