package com.velmetia.mimaxiangce.db;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * An album; its pictures are the FeatureBeans whose featureId is this album's id.
 */
public class AlbumInfoBean {

    /**
     * Null until inserted; the DAO writes the new row id back.
     */
    private Long album_id;
    private String album_name;
    private String create_time;
    /**
     * int, not Integer, because the column is NOT NULL; a new bean stores 0.
     */
    private int album_is_password;
    private String album_password;
    /**
     * Stored as a BLOB in the album row, so every album query loads it.
     */
    private byte[] album_cover;
    /**
     * Matched by AlbumGreenDaoUtils.queryAlbumList, where a query for 0 reads type 1.
     */
    private int type_album;

    /**
     * Set by AlbumInfoBeanDao when the entity is inserted or loaded; getFeatureList queries
     * through it.
     */
    private transient DaoSession daoSession;

    public AlbumInfoBean() {
    }

    /**
     * Full constructor used by AlbumInfoBeanDao.readEntity, in column order.
     */
    public AlbumInfoBean(Long album_id, String album_name, String create_time, int album_is_password,
                         String album_password, byte[] album_cover, int type_album) {
        this.album_id = album_id;
        this.album_name = album_name;
        this.create_time = create_time;
        this.album_is_password = album_is_password;
        this.album_password = album_password;
        this.album_cover = album_cover;
        this.type_album = type_album;
    }

    public Long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(Long album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAlbum_is_password() {
        return album_is_password;
    }

    public void setAlbum_is_password(int album_is_password) {
        this.album_is_password = album_is_password;
    }

    public String getAlbum_password() {
        return album_password;
    }

    public void setAlbum_password(String album_password) {
        this.album_password = album_password;
    }

    public byte[] getAlbum_cover() {
        return album_cover;
    }

    public void setAlbum_cover(byte[] album_cover) {
        this.album_cover = album_cover;
    }

    public int getType_album() {
        return type_album;
    }

    public void setType_album(int type_album) {
        this.type_album = type_album;
    }

    /**
     * The album's pictures, read from the database on every call (no cached list), so counts stay
     * current after imports, moves and deletes.
     */
    public List<FeatureBean> getFeatureList() {
        // A bean made with new and never inserted or loaded has no session and throws here.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getFeatureBeanDao().queryBuilder()
                .where(FeatureBeanDao.Properties.FeatureId.eq(album_id))
                .orderAsc(FeatureBeanDao.Properties.Id)
                .list();
    }

    /** called by AlbumInfoBeanDao */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
