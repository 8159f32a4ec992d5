/*
 * Maps AlbumInfoBean to the ALBUM_INFO_BEAN table for greenDAO. It creates and drops the table,
 * binds an entity's fields to statement parameters, reads rows back into new or existing entities
 * and writes the generated id back after an insert. Column order is fixed in four places that must
 * agree: the CREATE TABLE text, the bind indexes (one more than the ordinal), the cursor offsets
 * in both readEntity methods and the Property ordinals. attachEntity links each inserted or loaded
 * album to the session so that its picture list can be queried.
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
 * DAO for table "ALBUM_INFO_BEAN".
 */
public class AlbumInfoBeanDao extends AbstractDao<AlbumInfoBean, Long> {

    public static final String TABLENAME = "ALBUM_INFO_BEAN";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * so attached albums get no session and their getFeatureList throws.
     */
    private DaoSession daoSession;

    public AlbumInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public AlbumInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that are never reused;
        // the two int columns are NOT NULL, and the rest may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: album_id
                "\"ALBUM_NAME\" TEXT," + // 1: album_name
                "\"CREATE_TIME\" TEXT," + // 2: create_time
                "\"ALBUM_IS_PASSWORD\" INTEGER NOT NULL ," + // 3: album_is_password
                "\"ALBUM_PASSWORD\" TEXT," + // 4: album_password
                "\"ALBUM_COVER\" BLOB," + // 5: album_cover
                "\"TYPE_ALBUM\" INTEGER NOT NULL );"); // 6: type_album
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumInfoBean entity) {
        // Clearing first matters because statements are reused: a null field is skipped below and
        // must read as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long album_id = entity.getAlbum_id();
        // A null id stays unbound, so on insert SQLite picks the next id.
        if (album_id != null) {
            stmt.bindLong(1, album_id);
        }

        String album_name = entity.getAlbum_name();
        if (album_name != null) {
            stmt.bindString(2, album_name);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(3, create_time);
        }
        // The two int columns are always bound, which matches their NOT NULL constraint.
        stmt.bindLong(4, entity.getAlbum_is_password());

        String album_password = entity.getAlbum_password();
        if (album_password != null) {
            stmt.bindString(5, album_password);
        }

        byte[] album_cover = entity.getAlbum_cover();
        if (album_cover != null) {
            stmt.bindBlob(6, album_cover);
        }
        stmt.bindLong(7, entity.getType_album());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumInfoBean entity) {
        // Same binding as the DatabaseStatement version, for the plain SQLiteStatement path; the
        // two must be changed together.
        stmt.clearBindings();

        Long album_id = entity.getAlbum_id();
        if (album_id != null) {
            stmt.bindLong(1, album_id);
        }

        String album_name = entity.getAlbum_name();
        if (album_name != null) {
            stmt.bindString(2, album_name);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(3, create_time);
        }
        stmt.bindLong(4, entity.getAlbum_is_password());

        String album_password = entity.getAlbum_password();
        if (album_password != null) {
            stmt.bindString(5, album_password);
        }

        byte[] album_cover = entity.getAlbum_cover();
        if (album_cover != null) {
            stmt.bindBlob(6, album_cover);
        }
        stmt.bindLong(7, entity.getType_album());
    }

    /**
     * Gives inserted and loaded albums the session their getFeatureList queries through.
     */
    @Override
    protected final void attachEntity(AlbumInfoBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: with offset 0, column 0 is the id, columns 3 and 6 are
        // the NOT NULL ints read without a null check, and column 5 is the cover blob.
        AlbumInfoBean entity = new AlbumInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // album_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // album_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // create_time
                cursor.getInt(offset + 3), // album_is_password
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // album_password
                cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // album_cover
                cursor.getInt(offset + 6) // type_album
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumInfoBean entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path.
        entity.setAlbum_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbum_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreate_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbum_is_password(cursor.getInt(offset + 3));
        entity.setAlbum_password(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum_cover(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
        entity.setType_album(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumInfoBean entity, long rowId) {
        // Writes the new row id into the bean, so after an insert getAlbum_id is no longer null.
        entity.setAlbum_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumInfoBean entity) {
        // A null entity gives a null key here, while hasKey below needs a non-null entity.
        if (entity != null) {
            return entity.getAlbum_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumInfoBean entity) {
        return entity.getAlbum_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AlbumInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * the id is a primary key, and it is stored as _id.
         */
        public final static Property Album_id = new Property(0, Long.class, "album_id", true, "_id");
        public final static Property Album_name = new Property(1, String.class, "album_name", false, "ALBUM_NAME");
        public final static Property Create_time = new Property(2, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Album_is_password = new Property(3, int.class, "album_is_password", false, "ALBUM_IS_PASSWORD");
        public final static Property Album_password = new Property(4, String.class, "album_password", false, "ALBUM_PASSWORD");
        public final static Property Album_cover = new Property(5, byte[].class, "album_cover", false, "ALBUM_COVER");
        /**
         * Type_album is the column AlbumGreenDaoUtils filters albums by.
         */
        public final static Property Type_album = new Property(6, int.class, "type_album", false, "TYPE_ALBUM");
    }

}
