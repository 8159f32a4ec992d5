/*
 * Runs under Robolectric against the application context. It checks BeanBase preference helpers
 * and coin-list cleanup, CoinBean's per-address cache and parcel form, and parcel round trips of
 * WalletUserBean and UserWalletBean. It also covers the greenDAO wallet table in the bundled
 * database. roundTrip writes and re-reads a Parcelable, and names flattens coin names into one
 * string, so each case can be compared on a single line.
 */
package com.gallatix.wallet.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.data.beans.CoinBean;
import com.gallatix.wallet.core.data.beans.WalletUserBean;
import com.gallatix.wallet.core.db.GreenDaoUtils;
import com.gallatix.wallet.core.db.UserWalletBean;
import com.gallatix.wallet.core.db.UserWalletBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** BeanBase preferences and coin list, CoinBean cache, parcels, the wallet table. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    private static String names(List<CoinBean> coins) {
        StringBuilder s = new StringBuilder();
        for (CoinBean c : coins) {
            s.append(c.getCoinName()).append(' ');
        }
        // trim drops the trailing space, so SUT and ETH give "SUT ETH" and an empty list gives "".
        return s.toString().trim();
    }

    @Test
    public void preferenceHelpersCoinListAndDataList() {
        BeanBase.saveInt("n", 7);
        BeanBase.saveBoolean("b", true);
        BeanBase.saveString("s", "v");
        assertEquals(7, BeanBase.getInt("n", 0));
        assertTrue(BeanBase.getBoolean("b", false));
        BeanBase.deleteKey("s");
        // Deleting a key that was never stored must not throw.
        BeanBase.deleteKey("never");
        // With "s" gone, the default "d" comes back.
        assertEquals("d", BeanBase.getString("s", "d"));

        // coin list: "sUT" is renamed, every "UX" (also two in a row) dropped, and written back
        String addr = "0xabc";
        // Nothing is stored under this address yet, so the result is an empty list.
        assertTrue(BeanBase.getCoinBeans(addr).isEmpty());
        // The list is stored as JSON under "COINBEANS_" plus the address, the key getCoinBeans
        // reads.
        BeanBase.saveString("COINBEANS_" + addr,
                "[{\"coinName\":\"sUT\"},{\"coinName\":\"UX\"},{\"coinName\":\"UX\"},{\"coinName\":\"ETH\",\"isFlag\":true}]");
        List<CoinBean> coins = BeanBase.getCoinBeans(addr);
        assertEquals("SUT ETH", names(coins));
        // Reading rewrote the stored JSON without the dropped entries.
        assertFalse(BeanBase.getString("COINBEANS_" + addr, "").contains("UX"));
        // Only ETH has isFlag true, so the flagged subset is just ETH.
        assertEquals("ETH", names(BeanBase.getFlagCoinBeans(coins)));

        // data list: key0, key1, ... read until the first empty value
        BeanBase.setDataList("h", Arrays.asList("a", "b", "", "d"));
        // The "" at index 2 stops the read, so "d" is never returned.
        assertEquals(Arrays.asList("a", "b"), BeanBase.getDataList("h"));
        BeanBase.setDataList("h", Collections.<String>emptyList());
        // An empty list writes nothing, so "a" and "b" remain.
        assertEquals(Arrays.asList("a", "b"), BeanBase.getDataList("h"));
        assertTrue(BeanBase.getDataList("none").isEmpty());
        // a shorter list replaces a longer one whole
        BeanBase.setDataList("h", Arrays.asList("1", "2", "3", "4", "5"));
        BeanBase.setDataList("h", Arrays.asList("x", "y", "z"));
        // Had only the first three keys been rewritten, "4" and "5" would still be read after "z".
        assertEquals(Arrays.asList("x", "y", "z"), BeanBase.getDataList("h"));
    }

    @Test
    public void coinCacheKeysAndParcel() {
        CoinBean coin = new CoinBean("SUT");
        coin.setAddress("a");
        coin.setBalance(1.5);
        coin.setUsdPrice(2.0);
        coin.save();
        // The balance is kept as text with eight decimals under address_coin_B, here "a_SUT_B".
        assertEquals("1.50000000", BeanBase.getString("a_SUT_B", ""));
        // a zero is not written over the cached value
        coin.setBalance(0d);
        coin.save();
        CoinBean last = new CoinBean("SUT");
        last.setAddress("a");
        last.loadLast();
        assertEquals(1.5, last.getBalance(), 0);
        assertEquals(2.0, last.getUsdPrice(), 0);
        // The price count is balance times USD price: 1.5 × 2.0 = 3.0.
        assertEquals(3.0, last.getPriceCount(), 0);
        // nothing cached for another address: values stay
        CoinBean other = new CoinBean("SUT");
        other.setAddress("b");
        other.loadLast();
        // The balance stays at its initial 0.
        assertEquals(0, other.getBalance(), 0);

        coin.setDescriptor("d");
        coin.setLimit(null);
        coin.setDecimals(18);
        coin.setFlag(true);
        CoinBean back = roundTrip(coin, CoinBean.CREATOR);
        // The expected string shows balance 0.0 (the last value set), limit null, coin type 3 and
        // flag false after the parcel.
        assertEquals("a SUT d 0.0 2.0 null 18 3 false", back.getAddress() + " " + back.getCoinName() + " "
                + back.getDescriptor() + " " + back.getBalance() + " " + back.getUsdPrice() + " "
                + back.getLimit() + " " + back.getDecimals() + " " + back.getCoinType() + " " + back.isFlag());

        // a locale with a decimal comma reads its own cache back
        Locale before = Locale.getDefault();
        // Under GERMANY, numbers format with a decimal comma, e.g. 2,50000000, and loadLast must
        // parse what save wrote.
        Locale.setDefault(Locale.GERMANY);
        try {
            coin.setBalance(2.5);
            coin.save();
            last.loadLast();
            assertEquals(2.5, last.getBalance(), 0);
        } finally {
            // Restoring in finally keeps the German locale from leaking into later tests in the
            // same JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void walletBeansSurviveParcels() {
        WalletUserBean user = new WalletUserBean();
        user.setUserId(3);
        user.setUserName("main");
        user.setAddress("abcdefghijklmnopqrstu");
        user.setmUserPassword("p");
        user.setBackup(1);
        user.setIsPrivateKey(1);
        user.setBalance(2.5e18);
        user.setAssetCount(null);
        WalletUserBean back = roundTrip(user, WalletUserBean.CREATOR);
        // The balance 2.5e18 comes back as 2.5. The 21-character address shortens to "0x", its
        // first 7 characters, "..." and its last 7.
        assertEquals("3 main p 1 1 2.5 null 0xabcdefg...opqrstu", back.getUserId() + " " + back.getUserName()
                + " " + back.getmUserPassword() + " " + back.isBackup() + " " + back.getIsPrivateKey() + " "
                + back.getBalance() + " " + back.getAssetCount() + " " + back.getShortAddress());

        UserWalletBean wallet = new UserWalletBean("w", "seed", "priv", "pub", "pwd", "0xabc", 1, 99L, 1, 0);
        UserWalletBean w = roundTrip(wallet, UserWalletBean.CREATOR);
        // A wallet built without an id reads back userId -1, while a set id such as 42 survives
        // the parcel.
        assertEquals(-1, w.getUserId());
        // Comparing toString covers all the other fields at once.
        assertEquals(wallet.toString(), w.toString());
        wallet.setUser_id(42L);
        assertEquals(42L, (long) roundTrip(wallet, UserWalletBean.CREATOR).getUser_id());
    }

    @Test
    public void walletTableThroughSessionsAndTheBundledDatabase() {
        GreenDaoUtils utils = GreenDaoUtils.getInstance();
        // the bundled database is copied into the app's database folder and opened
        SQLiteDatabase db = utils.openDatabase(context);
        assertNotNull(db);
        // The copy is a regular file at getPathDatabase.
        assertTrue(new File(utils.getPathDatabase(context)).isFile());
        Cursor empty = db.rawQuery("SELECT * FROM " + UserWalletBeanDao.TABLENAME, null);
        assertEquals(0, empty.getCount());
        // The table starts empty with 11 columns.
        assertEquals(11, empty.getColumnCount());
        empty.close();

        UserWalletBean wallet = new UserWalletBean("w", "seed", "priv", "pub", "pwd", "0xabc", 1, 99L, 1, 0);
        utils.getSession(context).getUserWalletBeanDao().insert(wallet);
        // insert writes the generated row id back onto the bean.
        assertNotNull(wallet.getUser_id());
        List<UserWalletBean> rows = utils.getSession(context).getUserWalletBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(wallet.toString(), rows.get(0).toString());

        // the same row read into a WalletUserBean through its SqliteCase columns
        Cursor cursor = db.rawQuery("SELECT _id AS user_id, user_name, user_wallet_address, is_backup, coin_type FROM "
                + UserWalletBeanDao.TABLENAME + " WHERE user_wallet_address = ?", new String[]{"0xabc"});
        assertTrue(cursor.moveToFirst());
        WalletUserBean user = (WalletUserBean) BeanBase.buildByCursor(cursor, WalletUserBean.class);
        cursor.close();
        assertEquals(wallet.getUserId(), user.getUserId());
        assertEquals("w 0xabc 1 1", user.getUserName() + " " + user.getAddress() + " " + user.isBackup() + " " + user.getCoinType());
        // a second open uses the existing file and sees the row
        Cursor again = utils.openDatabase(context).rawQuery("SELECT COUNT(*) FROM " + UserWalletBeanDao.TABLENAME, null);
        assertTrue(again.moveToFirst());
        // A count of 1 rather than 0 shows the second open kept the file holding the inserted row.
        assertEquals(1, again.getInt(0));
        again.close();
    }
}
