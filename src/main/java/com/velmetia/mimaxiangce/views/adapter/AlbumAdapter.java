/*
 * Shows an album's pictures in a RecyclerView, either as compact items or as list rows with name
 * and import time, and decodes each stored byte array into a bitmap with Glide. updateDatas
 * replaces the content and picks the layout. setEditMode switches on a selection overlay that
 * shows a check mark on items whose checked flag is set. Clicks pass the whole list, the item and
 * its position to the listener.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.FeatureBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter<AlbumAdapter.ViewHolder> {

    /**
     * Must be set before any item is clicked, since the click handler calls it without a null
     * check.
     */
    public ItemListerner mListener;
    private Context mContext;

    private List<FeatureBean> mDataList;
    private boolean mStateView;

    private static final int EDIT_MODE_OFF = 0;

    /**
     * Any value other than EDIT_MODE_OFF turns on selection mode with the checkbox overlay.
     */
    int mEditMode = EDIT_MODE_OFF;

    private List<FeatureBean> mcheckDataList = new ArrayList<>();

    public AlbumAdapter(Context context) {
        super(context);
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it alters what
     * is shown once the adapter is notified.
     */
    public List<FeatureBean> getFeatureBeanList() {

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        return mDataList;
    }

    /**
     * The items are copied into the existing list, so later changes to the caller's list do not
     * reach the adapter; an empty list clears the view.
     */
    public void updateDatas(List<FeatureBean> dataList, boolean stateView) {
        mDataList.clear();
        mDataList.addAll(dataList);
        // The layout choice is also the view type, so holders of the other layout are not reused.
        mStateView = stateView;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position has the same type: 1 in list mode and 0 otherwise.
        return mStateView ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only holders of the current view type are bound, so the name and time views are there
        // in list mode.
        if (mStateView) {
            return new ViewHolder(getInflater().inflate(R.layout.item_album_list, parent, false));
        } else {
            return new ViewHolder(getInflater().inflate(R.layout.item_album, parent, false));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final FeatureBean data = mDataList.get(position);

        // The bitmap is decoded from the stored bytes in the background; a recycled holder may
        // briefly show a picture from an older binding, but a load that lands after the holder
        // was bound again is dropped.
        holder.boundItem = data;
        Glide.with(mContext).load(data.getFeatureByte()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (holder.boundItem == data) {
                    holder.defaultImageView.setImageBitmap(bitmap);
                }
            }
        });

        if (mStateView) {
            holder.nameTextView.setText(data.getName());
            holder.timeTextView.setText(data.getImportTime());
        }

        if (mEditMode == EDIT_MODE_OFF) {
            holder.selectLayout.setVisibility(View.GONE);
        } else {
            holder.selectLayout.setVisibility(View.VISIBLE);
            // The check mark is set both ways on each bind, because a recycled holder may still
            // show the previous item's mark.
            if (data.getIsChecked()) {
                holder.selectImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectImageView.setVisibility(View.GONE);
            }
        }

        // A new listener replaces the one from the holder's previous item on each bind, so a click
        // reports the item and position of the latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemClicked(mDataList, data, position);
                }

            }
        });

    }

    /**
     * Redraws every item so the overlay appears or disappears at once.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        TextView timeTextView;
        ImageView defaultImageView;
        LinearLayout selectLayout;
        ImageView selectImageView;
        FeatureBean boundItem;

        /**
         * mStateView is read when the holder is created, so the name and time views are looked up
         * only for list-mode holders; in the compact layout they stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            if (mStateView) {
                nameTextView = itemView.findViewById(R.id.nameTextView);
                timeTextView = itemView.findViewById(R.id.timeTextView);
            }

            defaultImageView = itemView.findViewById(R.id.defaultImageView);

            selectLayout = itemView.findViewById(R.id.selectLayout);
            selectImageView = itemView.findViewById(R.id.selectImageView);

        }
    }

    public interface ItemListerner {
        void itemClicked(List<FeatureBean> featureBeanList, FeatureBean featureBean, int position);
    }

}
