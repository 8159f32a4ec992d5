package com.gallatix.wallet.core.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.interfaces.ItemListener;

import java.util.List;

/**
 * Base for the adapters SuperListView creates from its adapterClass attribute. A subclass must
 * extend this class directly and have a public constructor taking a Context; it implements
 * getView over allDatas and reports clicks through listener.
 */
public abstract class MultiAdapter extends BaseAdapter {
    protected Context context;
    protected List<? extends BeanBase> allDatas;
    protected ItemListener<BeanBase> listener;

    public MultiAdapter(Context ctx) {
        context = ctx;
    }

    public void setListener(ItemListener<BeanBase> listener) {
        this.listener = listener;
    }

    public void updateDatas(List<? extends BeanBase> datas) {
        // Keeps the given list itself; later changes to it show only after another
        // notifyDataSetChanged.
        allDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as an empty list.
        return allDatas == null ? 0 : allDatas.size();
    }

    @Override
    public Object getItem(int i) {
        if (allDatas != null && allDatas.size() > 0) {
            // i must be below getCount(); the list itself checks the range.
            return allDatas.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return i;
    }
}
