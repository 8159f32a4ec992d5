/*
 * Base class for data beans. It fills a subclass's annotated fields from one database cursor row
 * by reflection. Its static helpers read and write the single SharedPreferences file "AllBeans"
 * through the application context from ContextManager. In that file, coin lists are kept as JSON
 * per wallet address and string lists as numbered keys. CoinBean caches its values there through
 * the package-private saveToLocal and loadFromLocal. Writes use apply(), except in setDataList,
 * which commits each key separately.
 */
package com.gallatix.wallet.core.data.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallatix.wallet.core.ContextManager;
import com.gallatix.wallet.core.interfaces.DataCase;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BeanBase {

    /**
     * Creates the bean through its public no-argument constructor, then fills it from the cursor's
     * current row. If construction fails, the stack trace is printed and null is returned without
     * reading the cursor.
     */
    public static BeanBase buildByCursor(Cursor cursor, Class<? extends BeanBase> cl) {
        BeanBase result = null;
        try {
            result = cl.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (result != null)
            result.buildByCursor(cursor);
        return result;
    }

    public void buildByCursor(final Cursor cr) {
        // getDeclaredFields returns only fields declared by the concrete class, so annotated
        // fields inherited from a superclass are not filled.
        Field[] ff = this.getClass().getDeclaredFields();
        for (Field f : ff) {
            DataCase.SqliteCase sc = f.getAnnotation(DataCase.SqliteCase.class);
            if (sc != null) {
                // A column the cursor does not contain is skipped, and the field keeps its current
                // value.
                int index = cr.getColumnIndex(sc.field());
                if (index < 0)
                    continue;
                try {
                    // Each supported type is read with the matching Cursor getter, in primitive or
                    // boxed form. A field of any other type, such as boolean, is left unchanged.
                    if (f.getType() == String.class)
                        f.set(this, cr.getString(index));

                    else if (f.getType() == Integer.class
                            || f.getType() == int.class)
                        f.set(this, cr.getInt(index));

                    else if (f.getType() == Float.class
                            || f.getType() == float.class)
                        f.set(this, cr.getFloat(index));

                    else if (f.getType() == Double.class
                            || f.getType() == double.class)
                        f.set(this, cr.getDouble(index));

                    else if (f.getType() == byte[].class)
                        f.set(this, cr.getBlob(index));

                    else if (f.getType() == Short.class
                            || f.getType() == short.class)
                        f.set(this, cr.getShort(index));

                    else if (f.getType() == Long.class
                            || f.getType() == long.class)
                        f.set(this, cr.getLong(index));

                } catch (IllegalAccessException e) {
                    // setAccessible is never called, so a field this class can't reach, such as a
                    // private one, fails here; the logged message says the field must not be
                    // private. Package-private fields in this package, as in WalletUserBean, can
                    // be set.
                    e.printStackTrace();
                    Log.e("buildByCursor", "字段不能为私有，否则无法赋值.");
                }
            }
        }
    }

    public static void saveInt(String key, int v) {
        // Every helper below uses the same "AllBeans" file, so keys from all beans share one
        // namespace. apply() updates the in-memory copy at once and writes to disk in the
        // background.
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, v);
        editor.apply();
    }

    public static int getInt(String key, int d) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, d);
    }

    public static void saveString(String key, String v) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, v);
        editor.apply();
    }

    /**
     * 删除key
     *
     * @param key String
     */
    public static void deleteKey(String key) {

        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        // An absent key returns early without opening an editor.
        if (!sharedPreferences.contains(key))
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void saveBoolean(String key, boolean v) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, v);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean d) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, d);
    }

    public static String getString(String key, String d) {
        // Unlike most helpers here, this one returns the default instead of reading when no global
        // context is set yet.
        Context context = ContextManager.globalContext();
        if (context == null)
            return d;
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, d);
    }

    /**
     * Package-private instance counterpart of saveString; CoinBean uses it to cache balance and
     * price strings.
     */
    void saveToLocal(String key, String value) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    String loadFromLocal(String key) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        // Returns an empty string for a missing key, which CoinBean.loadLast treats as nothing
        // cached.
        return sharedPreferences.getString(key, "");
    }

    public static List<CoinBean> getCoinBeans(String address) {
        List<CoinBean> list = new ArrayList<>();
        // Each wallet's list is one JSON array stored under "COINBEANS_" plus the address; an
        // empty result means nothing is stored, and an empty list is returned.
        String coinsJson = BeanBase.getString("COINBEANS_" + address, "");

        if (coinsJson.isEmpty())
            return list;
        Gson gson = new Gson();
        Type type = new TypeToken<List<CoinBean>>() {
        }.getType();
        list = gson.fromJson(coinsJson, type);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Renames "sUT" entries to "SUT" and drops "UX" entries. After a removal, i is
                // stepped back so the element that moved into slot i is checked too. For ["UX",
                // "ETH"], "UX" is removed at i = 0, i becomes -1, and the loop resumes at 0 on
                // "ETH".
                if (list.get(i).getCoinName().equals("sUT"))
                    list.get(i).setCoinName("SUT");
                if (list.get(i).getCoinName().equals("UX")) {
                    list.remove(i);
                    i--;
                }
            }
            // The cleaned list is written back, so later reads find it already normalized.
            saveString("COINBEANS_" + address, new Gson().toJson(list));
        }
        return list;
    }

    /**
     * Returns a new list holding only beans whose flag is set, in their original order; the input
     * list is not changed.
     */
    public static List<CoinBean> getFlagCoinBeans(List<CoinBean> coinBeans) {
        List<CoinBean> res = new ArrayList<>();
        for (CoinBean coinBean : coinBeans) {
            if (coinBean.isFlag()) {
                res.add(coinBean);
            }
        }
        return res;
    }

    /**
     * Stores items under key0, key1, ... key(n-1) and removes the keys an earlier, longer list left
     * after them. An empty or null list leaves storage as it was. Each commit() writes to disk
     * synchronously before the next item.
     */
    public static void setDataList(String key, List<String> dataList) {
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        SharedPreferences preferences = ContextManager.globalContext().getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        //保存数据
        for (int i = 0; i < dataList.size(); i++) {
            preferences.edit().putString(key + i, dataList.get(i)).commit();
        }
        // Stops at the first index with no key. For example, after five stored items and a new
        // list of three, key3 and key4 are removed.
        for (int i = dataList.size(); preferences.contains(key + i); i++) {
            preferences.edit().remove(key + i).commit();
        }
    }

    /**
     * Reads key0, key1 and onward until a key is missing or its value is empty. A list saved by
     * setDataList is therefore cut short at its first empty string: key0 = "a", key1 = "", key2 =
     * "c" gives ["a"].
     */
    public static List<String> getDataList(String key) {
        List<String> dataList = new ArrayList<String>();
        //获取数据
        SharedPreferences sp = ContextManager.globalContext().getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        int index = 0;
        for (; true; ) {
            String result = sp.getString(key + index, "");
            if (!TextUtils.isEmpty(result)) {
                dataList.add(result);
                index++;
            } else {
                break;
            }
        }
        return dataList;
    }

    /**
     * 保存sut钱包地址至本地
     */
    public static void saveSUTAddress(String s) {
        SharedPreferences sharedPreferences = ContextManager.globalContext()
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under the fixed key "SUTAddress", which getSUTAddress reads.
        editor.putString("SUTAddress", s);
        editor.apply();
    }

    public static String getSUTAddress() {
        Context context = ContextManager.globalContext();
        // Returns an empty string both when no context is set and when no address was saved.
        if (context == null)

            return "";
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("AllBeans", Context.MODE_PRIVATE);
        return sharedPreferences.getString("SUTAddress", "");
    }

    /**
     * Does nothing here; subclasses may override it to update a view.
     */
    public void viewChange(View rootView) {
    }
}
