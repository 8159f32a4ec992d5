/*
 * Maps PrivacyPictureBean objects to the PRIVACY_PICTURE_BEAN table, which has an autoincrement
 * _id, an image blob and a text time. bindValues writes fields to 1-based slots, readEntity reads
 * them from 0-based cursor columns starting at an offset, and the Properties ordinals follow the
 * same order. Each of the three fields is bound only when it is non-null.
 */
package com.velmetia.mimaxiangce.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRIVACY_PICTURE_BEAN".
 */
public class PrivacyPictureBeanDao extends AbstractDao<PrivacyPictureBean, Long> {

    public static final String TABLENAME = "PRIVACY_PICTURE_BEAN";

    public PrivacyPictureBeanDao(DaoConfig config) {
        super(config);
    }

    public PrivacyPictureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint. PRIVACY_PICTURE and CREATE_TIME accept NULL, so a record
        // with neither set can still be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PRIVACY_PICTURE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRIVACY_PICTURE\" BLOB," + // 1: privacyPicture
                "\"CREATE_TIME\" TEXT);"); // 2: createTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIVACY_PICTURE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivacyPictureBean entity) {
        // Reset first, so a null field leaves its slot NULL instead of carrying over a value from
        // the last bound record.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        byte[] privacyPicture = entity.getPrivacyPicture();
        if (privacyPicture != null) {
            stmt.bindBlob(2, privacyPicture);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivacyPictureBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        byte[] privacyPicture = entity.getPrivacyPicture();
        if (privacyPicture != null) {
            stmt.bindBlob(2, privacyPicture);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PrivacyPictureBean readEntity(Cursor cursor, int offset) {
        // Index offset + 1 holds the blob and offset + 2 the time. A NULL column becomes a null
        // field.
        PrivacyPictureBean entity = new PrivacyPictureBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // privacyPicture
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PrivacyPictureBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrivacyPicture(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PrivacyPictureBean entity, long rowId) {
        // Copies the key SQLite assigned back into the record, so a later delete with that same
        // object can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PrivacyPictureBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrivacyPictureBean entity) {
        // Needs a non-null entity, unlike getKey. A null id marks a record not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity PrivacyPictureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 Id is the key on _id. Because AUTOINCREMENT ids only grow, ordering by it
         * follows insertion order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PrivacyPicture = new Property(1, byte[].class, "privacyPicture", false, "PRIVACY_PICTURE");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }

}
