/*
 * Subclasses inflate their row views through getInflater(), which returns the single inflater
 * built in the constructor instead of one per view holder.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * RecyclerView adapter base that keeps the context's LayoutInflater.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }
}
