/*
 * Maps FeatureBean objects to the FEATURE_BEAN table for greenDAO. Writes go through bindValues,
 * which binds each field to a 1-based statement slot in column order. Reads go through readEntity,
 * which takes fields from 0-based cursor columns starting at an offset. The column order in
 * createTable, the bind slots, the cursor indexes and the Properties ordinals must all agree, so a
 * new column has to be added to each of them. After an insert, updateKeyAfterInsert copies the row
 * id into the entity.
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
 * DAO for table "FEATURE_BEAN".
 */
public class FeatureBeanDao extends AbstractDao<FeatureBean, Long> {

    /**
     * The same name that is quoted in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "FEATURE_BEAN";

    public FeatureBeanDao(DaoConfig config) {
        super(config);
    }

    public FeatureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing table keeps
        // its rows and raises no error. With false an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An _id declared INTEGER PRIMARY KEY AUTOINCREMENT is the SQLite row id, so a row
        // inserted with a null id gets a fresh key that is not reused from deleted rows. Primitive
        // fields map to NOT NULL columns and object fields to nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"FEATURE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEATURE_ID\" INTEGER," + // 1: featureId (the album's id)
                "\"FEATURE_BYTE\" BLOB," + // 2: featureByte
                "\"IMPORT_TIME\" TEXT," + // 3: importTime
                "\"SIZE\" REAL NOT NULL ," + // 4: size
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"WIDTH\" INTEGER NOT NULL ," + // 6: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 7: height
                "\"NAME\" TEXT," + // 8: name
                "\"ALBUM_NAME\" TEXT," + // 9: albumName
                "\"ALBUM_CREATE_TIME\" TEXT," + // 10: albumCreateTime
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 11: isChecked
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEATURE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureBean entity) {
        // Statements can be reused, so clearing first makes a slot skipped for a null field read
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long featureId = entity.getFeatureId();
        if (featureId != null) {
            stmt.bindLong(2, featureId);
        }

        byte[] featureByte = entity.getFeatureByte();
        if (featureByte != null) {
            stmt.bindBlob(3, featureByte);
        }

        String importTime = entity.getImportTime();
        if (importTime != null) {
            stmt.bindString(4, importTime);
        }
        // Primitive fields are bound unconditionally, so size, width, height and isChecked never
        // go in as NULL.
        stmt.bindDouble(5, entity.getSize());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(10, albumName);
        }

        String albumCreateTime = entity.getAlbumCreateTime();
        if (albumCreateTime != null) {
            stmt.bindString(11, albumCreateTime);
        }
        // Booleans are stored as integers. For example, a checked picture writes 1 to IS_CHECKED.
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long featureId = entity.getFeatureId();
        if (featureId != null) {
            stmt.bindLong(2, featureId);
        }

        byte[] featureByte = entity.getFeatureByte();
        if (featureByte != null) {
            stmt.bindBlob(3, featureByte);
        }

        String importTime = entity.getImportTime();
        if (importTime != null) {
            stmt.bindString(4, importTime);
        }
        stmt.bindDouble(5, entity.getSize());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(10, albumName);
        }

        String albumCreateTime = entity.getAlbumCreateTime();
        if (albumCreateTime != null) {
            stmt.bindString(11, albumCreateTime);
        }
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway into a wider
        // row. Column offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FeatureBean readEntity(Cursor cursor, int offset) {
        // Cursor indexes are 0-based while bind slots are 1-based, so column offset + 4 (size)
        // matches bind slot 5. For nullable columns the isNull check yields null rather than the 0
        // that getLong gives for a NULL.
        FeatureBean entity = new FeatureBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // featureId
                cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // featureByte
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // importTime
                cursor.getDouble(offset + 4), // size
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
                cursor.getInt(offset + 6), // width
                cursor.getInt(offset + 7), // height
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // albumName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // albumCreateTime
                cursor.getShort(offset + 11) != 0 // isChecked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeatureBean entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeatureId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFeatureByte(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setImportTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getDouble(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWidth(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlbumName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlbumCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero IS_CHECKED reads as true, matching the 1 or 0 that bindValues writes.
        entity.setIsChecked(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FeatureBean entity, long rowId) {
        // Stores the row id SQLite assigned, so the caller's object carries its key after insert.
        // For example, inserting with a null id when the largest id ever used was 7 sets id to 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeatureBean entity) {
        // A null entity gives a null key here, whereas hasKey below reads the entity directly and
        // so needs a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeatureBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows through this DAO.
        return true;
    }

    /**
     * Properties of entity FeatureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals match the cursor offsets in readEntity, and the true flag marks Id as the
         * primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeatureId = new Property(1, Long.class, "featureId", false, "FEATURE_ID");
        public final static Property FeatureByte = new Property(2, byte[].class, "featureByte", false, "FEATURE_BYTE");
        public final static Property ImportTime = new Property(3, String.class, "importTime", false, "IMPORT_TIME");
        public final static Property Size = new Property(4, double.class, "size", false, "SIZE");
        public final static Property MimeType = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Width = new Property(6, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property AlbumName = new Property(9, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property AlbumCreateTime = new Property(10, String.class, "albumCreateTime", false, "ALBUM_CREATE_TIME");
        public final static Property IsChecked = new Property(11, boolean.class, "isChecked", false, "IS_CHECKED");
    }

}
