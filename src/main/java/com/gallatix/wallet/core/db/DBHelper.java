/*
 * Opens the app's greenDAO database under GreenDaoUtils.DB_NAME with no cursor factory, and hands
 * schema upgrades to DaoMaster.OpenHelper unchanged.
 */
package com.gallatix.wallet.core.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper {

    public DBHelper(Context context) {
        super(context, GreenDaoUtils.DB_NAME, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

}
