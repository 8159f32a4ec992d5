/*
 * Maps UserWalletBean to the USER_WALLET_BEAN table for greenDAO. createTable fixes the column
 * order, and the other members depend on it. bindValues binds statement parameters 1 to 11 in that
 * order, readEntity and readKey read cursor columns offset+0 to offset+10, and Properties uses the
 * same ordinals 0 to 10. After an insert, updateKeyAfterInsert copies the SQLite row id into the
 * bean, which getKey and hasKey then report. Adding or moving a column means changing all of these
 * together.
 */
package com.gallatix.wallet.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_WALLET_BEAN".
 */
public class UserWalletBeanDao extends AbstractDao<UserWalletBean, Long> {


    public static final String TABLENAME = "USER_WALLET_BEAN";

    /**
     * Builds a DAO with no session; DaoSession uses the two-argument form and registers that one.
     */
    public UserWalletBeanDao(DaoConfig config) {
        super(config);
    }

    public UserWalletBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement gains IF NOT EXISTS, so running it on a database that
     * already has the table does nothing instead of failing. AUTOINCREMENT on _id stops SQLite
     * from reusing the ids of deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WALLET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"user_name\" TEXT," + //
                "\"user_seed_bytes\" TEXT," + //
                "\"user_private\" TEXT," + //
                "\"user_public\" TEXT," + //
                "\"user_password\" TEXT," + //
                "\"user_wallet_address\" TEXT," + //
                "\"coin_type\" INTEGER NOT NULL ," + //
                "\"create_time\" INTEGER NOT NULL ," + //
                "\"is_backup\" INTEGER NOT NULL ," + //
                "\"is_private_key\" INTEGER NOT NULL );"); // 10: is_private_key
    }

    /**
     * With ifExists true, dropping a missing table does nothing; without it, SQLite raises an
     * error. Dropping the table deletes every stored wallet row.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WALLET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWalletBean entity) {
        // The statement is reused across entities, so the bindings are cleared first. A null field
        // then stays unbound, which SQLite treats as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so an insert gets its key from SQLite. getUser_id also runs
        // getUserId's int parse, so an id past int range throws here.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }

        String user_seed_bytes = entity.getUser_seed_bytes();
        if (user_seed_bytes != null) {
            stmt.bindString(3, user_seed_bytes);
        }

        String user_private = entity.getUser_private();
        if (user_private != null) {
            stmt.bindString(4, user_private);
        }

        String user_public = entity.getUser_public();
        if (user_public != null) {
            stmt.bindString(5, user_public);
        }

        String user_password = entity.getUser_password();
        if (user_password != null) {
            stmt.bindString(6, user_password);
        }

        String user_wallet_address = entity.getUser_wallet_address();
        if (user_wallet_address != null) {
            stmt.bindString(7, user_wallet_address);
        }
        // The int and long fields are bound in every case, matching their NOT NULL columns; an int
        // widens to long without loss.
        stmt.bindLong(8, entity.getCoin_type());
        stmt.bindLong(9, entity.getCreate_time());
        stmt.bindLong(10, entity.getIs_backup());
        stmt.bindLong(11, entity.getIs_private_key());
    }

    /**
     * Does the same binding for the raw Android statement. The two overloads must keep the same
     * indexes and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWalletBean entity) {
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }

        String user_seed_bytes = entity.getUser_seed_bytes();
        if (user_seed_bytes != null) {
            stmt.bindString(3, user_seed_bytes);
        }

        String user_private = entity.getUser_private();
        if (user_private != null) {
            stmt.bindString(4, user_private);
        }

        String user_public = entity.getUser_public();
        if (user_public != null) {
            stmt.bindString(5, user_public);
        }

        String user_password = entity.getUser_password();
        if (user_password != null) {
            stmt.bindString(6, user_password);
        }

        String user_wallet_address = entity.getUser_wallet_address();
        if (user_wallet_address != null) {
            stmt.bindString(7, user_wallet_address);
        }
        stmt.bindLong(8, entity.getCoin_type());
        stmt.bindLong(9, entity.getCreate_time());
        stmt.bindLong(10, entity.getIs_backup());
        stmt.bindLong(11, entity.getIs_private_key());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is the _id key; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWalletBean readEntity(Cursor cursor, int offset) {
        // offset lets the row start past other columns in the cursor; with offset 3, for example,
        // user_name comes from column 4. The primitive columns are read without isNull checks
        // because the table declares them NOT NULL.
        UserWalletBean entity = new UserWalletBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_seed_bytes
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_private
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_public
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_password
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_wallet_address
                cursor.getInt(offset + 7), // coin_type
                cursor.getLong(offset + 8), // create_time
                cursor.getInt(offset + 9), // is_backup
                cursor.getInt(offset + 10) // is_private_key
        );
        return entity;
    }

    /**
     * Refills an existing bean in place, overwriting every field, the id included, in the same
     * column order.
     */
    @Override
    public void readEntity(Cursor cursor, UserWalletBean entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_seed_bytes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_private(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_public(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_password(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_wallet_address(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoin_type(cursor.getInt(offset + 7));
        entity.setCreate_time(cursor.getLong(offset + 8));
        entity.setIs_backup(cursor.getInt(offset + 9));
        entity.setIs_private_key(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserWalletBean entity, long rowId) {
        // Stores SQLite's row id, which for an INTEGER PRIMARY KEY column is the _id value itself,
        // so the bean now has its key.
        entity.setUser_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWalletBean entity) {
        // A null entity gives a null key instead of a call on null.
        if (entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWalletBean entity) {
        // True once the bean has an id, whether the id came from an insert or from a row that was
        // read.
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refresh an existing bean in place through the three-argument readEntity.
        return true;
    }

    /**
     * Properties of entity UserWalletBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Its property name is user_id but its column is _id, so raw
         * SQL has to name _id.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "_id");
        public final static Property User_name = new Property(1, String.class, "user_name", false, "user_name");
        public final static Property User_seed_bytes = new Property(2, String.class, "user_seed_bytes", false, "user_seed_bytes");
        public final static Property User_private = new Property(3, String.class, "user_private", false, "user_private");
        public final static Property User_public = new Property(4, String.class, "user_public", false, "user_public");
        public final static Property User_password = new Property(5, String.class, "user_password", false, "user_password");
        public final static Property User_wallet_address = new Property(6, String.class, "user_wallet_address", false, "user_wallet_address");
        /**
         * The primitive classes here match the NOT NULL columns and the reads without null checks
         * in readEntity.
         */
        public final static Property Coin_type = new Property(7, int.class, "coin_type", false, "coin_type");
        public final static Property Create_time = new Property(8, long.class, "create_time", false, "create_time");
        public final static Property Is_backup = new Property(9, int.class, "is_backup", false, "is_backup");
        public final static Property Is_private_key = new Property(10, int.class, "is_private_key", false, "is_private_key");
    }

}
