/*
 * Reads, adds and removes intrusion records through the PrivacyPictureBeanDao of a session
 * obtained once, at construction, from AlbumGreenDaoUtils.getSession.
 */
package com.velmetia.mimaxiangce.db;

import android.content.Context;

import java.util.List;

/**
 * Intrusion records in the album database.
 */
public class PrivacyPictureDaoUtils {

    private DaoSession mDaoSession;

    public PrivacyPictureDaoUtils(Context context) {
        mDaoSession = AlbumGreenDaoUtils.getSession(context);
    }

    /**
     * 全部入侵记录，按记录顺序
     */
    public List<PrivacyPictureBean> queryPrivacyPictureList() {
        return mDaoSession.getPrivacyPictureBeanDao().queryBuilder()
                .orderAsc(PrivacyPictureBeanDao.Properties.Id)
                .list();
    }

    public void insertPrivacyPicture(PrivacyPictureBean bean) {
        mDaoSession.getPrivacyPictureBeanDao().insert(bean);
    }

    public void deletePrivacyPicture(PrivacyPictureBean bean) {
        // greenDAO deletes by key, so the bean must carry an id, as one from a query or a finished
        // insert does.
        mDaoSession.getPrivacyPictureBeanDao().delete(bean);
    }
}
