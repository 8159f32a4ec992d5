/*
 * Holds one token of a wallet: its name, contract, decimals, balance and USD price, plus a derived
 * USD value. It is passed between Android components as a Parcelable. BeanBase.getCoinBeans stores
 * lists of these beans as JSON. save and loadLast cache balance and price as strings in the shared
 * preferences store, keyed by address and coin name.
 */
package com.gallatix.wallet.core.data.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class CoinBean extends BeanBase implements Parcelable {

    /**
     * Parcel factory used when unbundling a single bean and by WalletUserBean to rebuild its typed
     * coin list.
     */
    public static final Creator<CoinBean> CREATOR = new Creator<CoinBean>() {
        @Override
        public CoinBean createFromParcel(Parcel in) {
            return new CoinBean(in);
        }

        @Override
        public CoinBean[] newArray(int size) {
            return new CoinBean[size];
        }
    };

    private String address;
    private String coinName;
    /**
     * Balance, price, value and limit start at zero rather than null, but the Parcel constructor
     * can set any of them to null.
     */
    private Double balance = Double.valueOf(0);
    private Double usdPrice = Double.valueOf(0);
    private Double priceCount = Double.valueOf(0);
    private String descriptor;//币种描述
    private Double limit = 0d;//转账额度
    private String contract;
    /**
     * Marks a selected coin for getFlagCoinBeans. It is not written to a Parcel, so an unparcelled
     * bean always has it false.
     */
    private boolean isFlag = false;
    private int decimals;//通证精度
    private int iconRes;
    private int coinType = 3;

    public CoinBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, then four
     * nullable doubles each behind a presence byte, then three ints. Changing one side without the
     * other shifts every later field.
     */
    protected CoinBean(Parcel in) {
        address = in.readString();
        coinName = in.readString();
        descriptor = in.readString();
        contract = in.readString();
        if (in.readByte() == 0) {
            balance = null;
        } else {
            balance = in.readDouble();
        }
        if (in.readByte() == 0) {
            usdPrice = null;
        } else {
            usdPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            priceCount = null;
        } else {
            priceCount = in.readDouble();
        }
        if (in.readByte() == 0) {
            limit = null;
        } else {
            limit = in.readDouble();
        }
        decimals = in.readInt();
        iconRes = in.readInt();
        coinType = in.readInt();
    }

    public CoinBean(String coinName) {
        this.coinName = coinName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(coinName);
        dest.writeString(descriptor);
        dest.writeString(contract);
        // A 0 byte stands for null, so the reader knows no double follows; a 1 byte is followed by
        // the value.
        if (balance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balance);
        }
        if (usdPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(usdPrice);
        }
        if (priceCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(priceCount);
        }
        if (limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(limit);
        }
        dest.writeInt(decimals);
        dest.writeInt(iconRes);
        dest.writeInt(coinType);
    }

    public void loadLast() {
        // Keys are "<address>_<coinName>_B" for balance and "_P" for price, such as "0xab_ETH_B".
        // A missing key returns an empty string and leaves the current field value.
        String s = loadFromLocal(String.format("%s_%s_B", address, coinName));
        if (!TextUtils.isEmpty(s))
            this.balance = Double.parseDouble(s);
        s = loadFromLocal(String.format("%s_%s_P", address, coinName));
        if (!TextUtils.isEmpty(s))
            this.usdPrice = Double.parseDouble(s);
    }

    /**
     * Zero values are never written, so an earlier nonzero cached value stays. Values are stored
     * with 8 decimals; 1.5 is stored as "1.50000000", with a point in every locale, as loadLast
     * parses it.
     */
    public void save() {
        if (balance != 0)
            saveToLocal(String.format("%s_%s_B", address, coinName), String.format(Locale.US, "%.8f", balance));
        if (usdPrice != 0)
            saveToLocal(String.format("%s_%s_P", address, coinName), String.format(Locale.US, "%.8f", usdPrice));
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getUsdPrice() {
        return usdPrice;
    }

    public void setUsdPrice(Double usdPrice) {
        this.usdPrice = usdPrice;
    }

    public Double getPriceCount() {
        // Returns 0 when either factor is null. Otherwise it recomputes usdPrice times balance and
        // caches the product in priceCount; a price of 2.0 and a balance of 1.5 give 3.0.
        if (usdPrice == null || balance == null)
            return Double.valueOf(0);
        priceCount = usdPrice * balance;
        return this.priceCount;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Double getLimit() {
        return limit;
    }

    public void setLimit(Double limit) {
        this.limit = limit;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }
}
