/*
 * Holds one wallet row: a nullable Long id, the name, key, password and address strings, and four
 * int or long fields. The DAO builds it through the id-taking constructor and writes it back
 * through the getters. The Parcelable part lets a row pass between Android components, with the
 * fields in a fixed order.
 */
package com.gallatix.wallet.core.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallatix.wallet.core.data.beans.BeanBase;

public class UserWalletBean extends BeanBase implements Parcelable {


    /**
     * Null until the row is inserted; the DAO then stores the SQLite row id here.
     */
    private Long user_id;
    private String user_name;
    private String user_seed_bytes;
    private String user_private;
    private String user_public;
    private String user_password;
    private String user_wallet_address;
    /**
     * The primitive fields map to NOT NULL columns, so an unset field is 0 rather than null.
     */
    private int coin_type;
    private long create_time;
    private int is_backup;
    private int is_private_key;

    /**
     * Leaves user_id null, so inserting the bean lets SQLite assign the key.
     */
    public UserWalletBean(String user_name, String user_seed_bytes, String user_private, String user_public, String user_password, String user_wallet_address, int coin_type, long create_time, int is_backup, int is_private_key) {
        this.user_name = user_name;
        this.user_seed_bytes = user_seed_bytes;
        this.user_private = user_private;
        this.user_public = user_public;
        this.user_password = user_password;
        this.user_wallet_address = user_wallet_address;
        this.coin_type = coin_type;
        this.create_time = create_time;
        this.is_backup = is_backup;
        this.is_private_key = is_private_key;
    }

    public UserWalletBean() {
    }

    /**
     * Used by the DAO when it reads a row; the argument order follows the table's column order.
     */
    public UserWalletBean(Long user_id, String user_name, String user_seed_bytes, String user_private, String user_public, String user_password, String user_wallet_address, int coin_type, long create_time, int is_backup, int is_private_key) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_seed_bytes = user_seed_bytes;
        this.user_private = user_private;
        this.user_public = user_public;
        this.user_password = user_password;
        this.user_wallet_address = user_wallet_address;
        this.coin_type = coin_type;
        this.create_time = create_time;
        this.is_backup = is_backup;
        this.is_private_key = is_private_key;
    }

    public Long getUser_id() {
        // The result is discarded, but the call still runs the int parse, so an id beyond int
        // range throws here as well.
        getUserId();
        return user_id;
    }

    /**
     * Returns -1 for a bean with no id. Otherwise it parses the id's decimal text as an int, so
     * 42L gives 42, while 3000000000L throws NumberFormatException.
     */
    public int getUserId() {
        if (user_id == null) {
            return -1;
        } else {
            return Integer.parseInt(user_id + "");
        }
    }


    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_seed_bytes() {
        return user_seed_bytes;
    }

    public void setUser_seed_bytes(String user_seed_bytes) {
        this.user_seed_bytes = user_seed_bytes;
    }

    public String getUser_private() {
        return user_private;
    }

    public void setUser_private(String user_private) {
        this.user_private = user_private;
    }

    public String getUser_public() {
        return user_public;
    }

    public void setUser_public(String user_public) {
        this.user_public = user_public;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_wallet_address() {
        return user_wallet_address;
    }

    public void setUser_wallet_address(String user_wallet_address) {
        this.user_wallet_address = user_wallet_address;
    }

    public int getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_backup() {
        return is_backup;
    }

    public void setIs_backup(int is_backup) {
        this.is_backup = is_backup;
    }

    public int getIs_private_key() {
        return is_private_key;
    }

    public void setIs_private_key(int is_private_key) {
        this.is_private_key = is_private_key;
    }

    /**
     * Prints every field, including the key and password strings; coin_type is quoted, unlike the
     * other numbers.
     */
    @Override
    public String toString() {
        return "UserWalletBean{" +
                "user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", user_seed_bytes='" + user_seed_bytes + '\'' +
                ", user_private='" + user_private + '\'' +
                ", user_public='" + user_public + '\'' +
                ", user_password='" + user_password + '\'' +
                ", user_wallet_address='" + user_wallet_address + '\'' +
                ", coin_type='" + coin_type + '\'' +
                ", create_time=" + create_time +
                ", is_backup=" + is_backup +
                ", is_private_key=" + is_private_key +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes first because writeLong cannot carry null: 0 means no id, and 1
        // means a long follows.
        if (user_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.user_id);
        }
        // The reads in UserWalletBean(Parcel) must follow this write order field for field.
        // Swapping two same-typed writes would silently move values between fields.
        dest.writeString(this.user_name);
        dest.writeString(this.user_seed_bytes);
        dest.writeString(this.user_private);
        dest.writeString(this.user_public);
        dest.writeString(this.user_password);
        dest.writeString(this.user_wallet_address);
        dest.writeInt(this.coin_type);
        dest.writeLong(this.create_time);
        dest.writeInt(this.is_backup);
        dest.writeInt(this.is_private_key);
    }

    protected UserWalletBean(Parcel in) {
        // Mirrors writeToParcel: it reads the presence byte before deciding whether a long
        // follows.
        if (in.readByte() == 0) {
            this.user_id = null;
        } else {
            this.user_id = in.readLong();
        }
        this.user_name = in.readString();
        this.user_seed_bytes = in.readString();
        this.user_private = in.readString();
        this.user_public = in.readString();
        this.user_password = in.readString();
        this.user_wallet_address = in.readString();
        this.coin_type = in.readInt();
        this.create_time = in.readLong();
        this.is_backup = in.readInt();
        this.is_private_key = in.readInt();
    }

    /**
     * Parcelable needs this to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<UserWalletBean> CREATOR = new Creator<UserWalletBean>() {
        @Override
        public UserWalletBean createFromParcel(Parcel source) {
            return new UserWalletBean(source);
        }

        @Override
        public UserWalletBean[] newArray(int size) {
            return new UserWalletBean[size];
        }
    };

}
