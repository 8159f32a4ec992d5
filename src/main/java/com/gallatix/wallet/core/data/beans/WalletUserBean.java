/*
 * Describes one wallet account. Its id, name, keys, password, seed value, address and flags come
 * from a database row through the column names that BeanBase.buildByCursor reads from the
 * annotations. Callers set the asset count, raw balance and coin list. As a Parcelable, its Parcel
 * form nests its CoinBean list, and the balance is scaled on read.
 */
package com.gallatix.wallet.core.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallatix.wallet.core.interfaces.DataCase;

import java.util.List;

public class WalletUserBean extends BeanBase implements Parcelable {
    public static final Creator<WalletUserBean> CREATOR = new Creator<WalletUserBean>() {
        @Override
        public WalletUserBean createFromParcel(Parcel in) {
            return new WalletUserBean(in);
        }

        @Override
        public WalletUserBean[] newArray(int size) {
            return new WalletUserBean[size];
        }
    };
    /**
     * Each annotation names the column buildByCursor copies into the field. The fields are
     * package-private so that BeanBase, in the same package, can set them by reflection.
     */
    @DataCase.SqliteCase(field = "user_id")
    int mUserId;
    @DataCase.SqliteCase(field = "user_private")
    String mUserPrivate;
    @DataCase.SqliteCase(field = "user_public")
    String mUserPublic;
    @DataCase.SqliteCase(field = "user_password")
    String mUserPassword;
    /**
     * The user_seed_bytes column is read into a String field through Cursor.getString.
     */
    @DataCase.SqliteCase(field = "user_seed_bytes")
    String mUserSeedPwd;
    @DataCase.SqliteCase(field = "user_name")
    String mUserName;
    @DataCase.SqliteCase(field = "user_wallet_address")
    String account;
    @DataCase.SqliteCase(field = "is_backup")
    int isBackup;
    @DataCase.SqliteCase(field = "coin_type")
    int coinType;
    @DataCase.SqliteCase(field = "is_private_key")
    int isPrivateKey;

    /**
     * These are not annotated, so buildByCursor never fills them; they start at zero, zero and
     * null.
     */
    Double assetCount = Double.valueOf(0);
    Double balance = Double.valueOf(0);
    List<CoinBean> coinBeanList = null;

    public WalletUserBean() {

    }

    /**
     * Must read in the same order writeToParcel writes: the int id, six strings, three ints, two
     * nullable doubles each behind a presence byte, then the typed coin list.
     */
    protected WalletUserBean(Parcel in) {
        mUserId = in.readInt();
        mUserPrivate = in.readString();
        mUserPublic = in.readString();
        mUserPassword = in.readString();
        mUserSeedPwd = in.readString();
        mUserName = in.readString();
        account = in.readString();
        isBackup = in.readInt();
        coinType = in.readInt();
        isPrivateKey = in.readInt();
        if (in.readByte() == 0) {
            assetCount = null;
        } else {
            assetCount = in.readDouble();
        }
        if (in.readByte() == 0) {
            balance = null;
        } else {
            balance = in.readDouble();
        }
        // Each coin is rebuilt through CoinBean.CREATOR, so every coin flag comes back false.
        coinBeanList = in.createTypedArrayList(CoinBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeString(mUserPrivate);
        dest.writeString(mUserPublic);
        dest.writeString(mUserPassword);
        dest.writeString(mUserSeedPwd);
        dest.writeString(mUserName);
        dest.writeString(account);
        dest.writeInt(isBackup);
        dest.writeInt(coinType);
        dest.writeInt(isPrivateKey);
        if (assetCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(assetCount);
        }
        if (balance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balance);
        }
        // Writes each CoinBean with its own writeToParcel; a null list is written as null and read
        // back as null.
        dest.writeTypedList(coinBeanList);
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserPrivate() {
        return mUserPrivate;
    }

    public void setUserPrivate(String mUserPrivate) {
        this.mUserPrivate = mUserPrivate;
    }

    public String getUserPublic() {
        return mUserPublic;
    }

    public void setUserPublic(String mUserPublic) {
        this.mUserPublic = mUserPublic;
    }

    public String getUserSeedPwd() {
        return mUserSeedPwd;
    }

    public void setUserSeedPwd(String mUserSeedPwd) {
        this.mUserSeedPwd = mUserSeedPwd;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    /**
     * The address lives in the account field, which buildByCursor fills from the
     * user_wallet_address column.
     */
    public String getAddress() {
        return account;
    }

    // Keeps the first and last seven characters, joined by "..."
    public String getShortAddress() {
        String res = account.replace(account.substring(7, account.length() - 7), "...");
        // Adds a "0x" prefix only when the shortened text has none; an address that starts with
        // "0x" keeps it within its first seven characters.
        if (res.indexOf("0x") < 0) {
            return new StringBuilder().append("0x").append(res).toString();
        }
        return res;
    }

    public void setAddress(String account) {
        this.account = account;
    }

    public Double getBalance() {
        // The stored value is divided by 1e18 on every read, so 1.5e18 reads back as 1.5.
        // setBalance stores its argument unscaled, so a value taken from getBalance and set back
        // in is divided again on the next read.
        return balance / 1e18;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    /**
     * Returns the is_backup column value as an int, not a boolean.
     */
    public int isBackup() {
        return isBackup;
    }

    public void setBackup(int backup) {
        isBackup = backup;
    }

    public Double getAssetCount() {
        return this.assetCount;
    }

    public void setAssetCount(Double assetCount) {
        this.assetCount = assetCount;
    }

    public String getmUserPassword() {
        return mUserPassword;
    }

    public void setmUserPassword(String mUserPassword) {
        this.mUserPassword = mUserPassword;
    }

    public int getIsPrivateKey() {
        return isPrivateKey;
    }

    public void setIsPrivateKey(int isPrivateKey) {
        this.isPrivateKey = isPrivateKey;
    }
}
