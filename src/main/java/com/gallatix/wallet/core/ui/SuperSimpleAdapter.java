/*
 * BaseAdapter that inflates one fixed layout per row and fills it from the row's BeanBase by
 * reflection. For each public method carrying @ListItem, getView calls the method and writes the
 * result into the view with the annotated id, either as text or as an image. Data is replaced as a
 * whole through updateDatas, and row clicks are reported to the ItemListener with the bean at that
 * position.
 */
package com.gallatix.wallet.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.interfaces.DataCase;
import com.gallatix.wallet.core.interfaces.ItemListener;
import com.gallatix.wallet.core.interfaces.ListItem;
import com.gallatix.wallet.core.utils.TypeCheck;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class SuperSimpleAdapter extends BaseAdapter {
    private Context context;
    private List<? extends BeanBase> allDatas;
    private int layoutId = 0;
    private ItemListener<BeanBase> listener;

    public SuperSimpleAdapter(Context ctx, int layout){
        context = ctx;
        layoutId = layout;
    }

    public void updateDatas(List<? extends BeanBase> datas){
        // Stores the caller's list reference, so later changes to that list show up on the next
        // redraw.
        allDatas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first update.
        return allDatas == null ? 0 : allDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list instead of throwing.
        if(allDatas != null && allDatas.size() > 0){
            return allDatas.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setListener(ItemListener<BeanBase> listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int i, View root, ViewGroup viewGroup) {
        if(root == null){
            root = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // The click handler is replaced on every bind, so a recycled row reports its current
        // position rather than the one it was first built for.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the size again at click time in case the list was replaced with a shorter
                // one after the row was drawn.
                if(listener != null && allDatas != null && allDatas.size() > i){
                    listener.onItemClick(allDatas.get(i));
                }
            }
        });
        BeanBase data = allDatas.get(i);
        // The bean gets the row view before the annotated values are bound, so values written here
        // can be overwritten by the binding loop.
        data.viewChange(root);
        Class<?> objClass = data.getClass();
        // getMethods returns only public methods, inherited ones included, so an annotated private
        // getter is never bound.
        Method[] methods = objClass.getMethods();
        try {
            // Bind each @ListItem getter's value to the view with the annotated id
            for (Method method: methods
            ) {
                ListItem itemBind = method.getAnnotation(ListItem.class);
                if(itemBind != null){
                    View valueView = root.findViewById(itemBind.id());
                    // The getter is called with no arguments; if it throws, the exception ends the
                    // loop and the rows after it stay unbound, but the row is still returned.
                    Object temp = method.invoke(data);
                    if(itemBind.type() == DataCase.BindType.TEXT){
                        // An empty format prints toString(); otherwise String.format applies, so
                        // format "%.2f" with 3.14159 shows "3.14".
                        if(valueView instanceof TextView && temp != null){
                            ((TextView)valueView).setText(itemBind.format().isEmpty() ? temp.toString() :
                                    String.format(itemBind.format(), temp));
                        }
                    }else if(itemBind.type() == DataCase.BindType.DRAWABLE && temp != null){
                        // An Integer greater than 0 is taken as a drawable resource id; a Drawable
                        // value is set directly.
                        if(TypeCheck.isInteger(temp) && (Integer)temp > 0){
                            ((ImageView)valueView).setImageDrawable(context.getResources().getDrawable((Integer) temp));
                        }

                        if(temp instanceof Drawable){
                            ((ImageView)valueView).setImageDrawable((Drawable) temp);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return root;
    }

}
