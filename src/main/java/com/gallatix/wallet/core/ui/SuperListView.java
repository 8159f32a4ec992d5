/*
 * ListView that builds its own adapter from XML attributes: either a SuperSimpleAdapter for a
 * given item layout, or a MultiAdapter subclass named by class and created by reflection. Data is
 * pushed in through updateDatas, which forwards to whichever adapter was built. The view registers
 * itself as the adapter's item listener and passes each item click on to the listener set through
 * setListener.
 */
package com.gallatix.wallet.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.gallatix.wallet.core.R;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.interfaces.ItemListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class SuperListView extends ListView implements ItemListener<BeanBase>{
    private final static String Tag = "SuperListView";
    private SuperSimpleAdapter simpleAdapter = null;
    private MultiAdapter multiAdapter = null;
    /**
     * Outside receiver of item clicks; null means clicks are dropped.
     */
    private ItemListener<BeanBase> mItemListener = null;

    public void setListener(ItemListener<BeanBase> listener) {
        this.mItemListener = listener;
    }

    public SuperListView(Context context) {
        this(context, null);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.SuperListView);
        int layoutId = a.getResourceId(R.styleable.SuperListView_simpleLayout, -1);
        // A valid simpleLayout takes priority, and adapterClass is then not read at all.
        if(layoutId > -1){
            simpleAdapter = new SuperSimpleAdapter(context, layoutId);
            setAdapter(simpleAdapter);
            simpleAdapter.setListener(this);
        }else {
            // 支持 MultiAdapter
            String adapterClassStr = a.getString(R.styleable.SuperListView_adapterClass);
            if(adapterClassStr != null){
                try {
                    Class<?> adapterClass = Class.forName(adapterClassStr);
                    // Only a direct subclass is accepted; a class that extends a subclass of
                    // MultiAdapter fails this check and is rejected.
                    if(adapterClass.getSuperclass() == MultiAdapter.class){
                        // The class must have a public constructor taking only a Context,
                        // otherwise NoSuchMethodException is thrown.
                        Constructor constructor = adapterClass.getConstructor(Context.class);
                        multiAdapter = (MultiAdapter) constructor.newInstance(context);
                        setAdapter(multiAdapter);
                        multiAdapter.setListener(this);
                    }else{
                        Log.e(Tag, "不是 MultiAdapter 的子类.");
                    }

                } catch (ClassNotFoundException e) {
                    Log.e(Tag, "找不到类:" + adapterClassStr);
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
        a.recycle();
    }

    /**
     * When neither adapter was built, the data is silently ignored.
     */
    public void updateDatas(List<? extends BeanBase> allDatas){
        if(simpleAdapter != null){
            simpleAdapter.updateDatas(allDatas);
        }

        if(multiAdapter != null){
            multiAdapter.updateDatas(allDatas);
        }
    }

    @Override
    public void onItemClick(BeanBase selected) {
        if(mItemListener != null){
            mItemListener.onItemClick(selected);
        }
    }
}
