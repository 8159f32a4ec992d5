/*
 * Hands out greenDAO sessions over one cached DBHelper, and also offers two plain SQLite ways to
 * open the same database file. getSession and getUpdateSession both go through getHelper, then
 * open a new DaoMaster on its writable connection. openDatabase, unlike openDataBase, first copies
 * a database bundled in the assets when the file is absent.
 */
package com.gallatix.wallet.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GreenDaoUtils {
    static final String DB_NAME = "uwallet.db";

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static GreenDaoUtils mInstance = new GreenDaoUtils();

    private DBHelper mHelper;
    private Context mAppContext;

    public static GreenDaoUtils getInstance() {
        return mInstance;
    }


    public DaoSession getSession(Context context) {
        // Calls share one helper, and its one writable connection, per application context.
        // DBHelper keeps the tables, and the wallets in them, on a schema upgrade.
        DBHelper helper = getHelper(context);

        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        return daoMaster.newSession();
    }

    /**
     * Uses DBHelper, whose onUpgrade defers to DaoMaster.OpenHelper, as getSession does.
     */
    public DaoSession getUpdateSession(Context context) {
        DBHelper helper = getHelper(context);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        return daoMaster.newSession();
    }

    /**
     * Synchronized so that two threads can't both see a null helper and each build one. Only the
     * application context is stored, never the caller's context, and the helper is rebuilt only
     * when that context changes.
     */
    private synchronized DBHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        if (mHelper == null || mAppContext != appContext) {
            mHelper = new DBHelper(appContext);
            mAppContext = appContext;
        }
        return mHelper;
    }

    public String getPathDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        return file.getPath();
    }

    public SQLiteDatabase openDatabase(Context context) {
        String DATABASE_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        String assetsFileName = DB_NAME;

        // Parent directory plus "/" plus the name gives the same file that getPathDatabase names.
        File file = new File(DATABASE_PATH + assetsFileName);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }

        // Copy the bundled database out of the assets, then open the copy
        try (InputStream is = context.getAssets().open(assetsFileName);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or a file that can't be created ends up here, and the method returns
            // null instead of a database.
            return null;
        }
        // Recurses once: the copy now exists, so this call takes the exists branch.
        return openDatabase(context);
    }

    /**
     * Opens or creates the file at getPathDatabase without any asset copy, so a device without the
     * file gets an empty database.
     */
    public SQLiteDatabase openDataBase(Context context) {
        String databaseAbsolutePath = getPathDatabase(context);
        return SQLiteDatabase.openOrCreateDatabase(databaseAbsolutePath, null);
    }
}
