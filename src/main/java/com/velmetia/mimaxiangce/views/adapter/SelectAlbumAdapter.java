/*
 * Lists albums for picking, with a fixed create-album entry always first. updateDatas puts an
 * empty AlbumInfoBean at index 0 ahead of the given albums. onBindViewHolder therefore treats
 * position 0 as the create entry and every later position as a real album. Covers load
 * asynchronously through Glide, and each holder remembers the item it was last bound to, so a late
 * cover can be matched to its binding. Taps go to mListener: createAlbum for the first row,
 * itemClicked with the album for the rest.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumAdapter extends BaseAdapter<SelectAlbumAdapter.ViewHolder> {

    private List<AlbumInfoBean> mDataList;
    private Context mContext;

    public SelectAlbumAdapter(Context context) {
        super(context);
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Even an empty list yields one row, the create entry; three albums give four rows, with the
     * first album at position 1.
     */
    public void updateDatas(List<AlbumInfoBean> list) {
        mDataList.clear();
        mDataList.add(0, new AlbumInfoBean());
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_select_album, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A cover that lands after the holder was bound again is dropped.
        holder.boundItem = mDataList.get(position);
        // The placeholder bean at index 0 only fills boundItem; none of its fields are read, and
        // the row's image, label and click action are fixed.
        if (position == 0) {
            holder.defaultImageView.setImageResource(R.drawable.tjj);
            holder.albumNameTextView.setText("创建新相册");
            // INVISIBLE keeps the space these views take, so the create row lays out at the same
            // size as album rows.
            holder.albumSetImageView.setVisibility(View.INVISIBLE);
            holder.albumNumTextView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.createAlbum();
                }
            });
        } else {
            final AlbumInfoBean data = mDataList.get(position);
            // With no cover, the empty-album drawable is centered without being scaled up; with a
            // cover, the loaded bitmap is cropped to fill the view.
            if (data.getAlbum_cover() == null) {
                holder.defaultImageView.setImageResource(R.drawable.xcwsj);
                holder.defaultImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                holder.defaultImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The row stays empty until its cover lands. The load goes into a plain target, not
                // straight into the view, so the callback drops a result for an earlier binding.
                holder.defaultImageView.setImageDrawable(null);
                Glide.with(mContext).load(data.getAlbum_cover()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Compares by reference. If a holder bound to album A is scrolled and
                        // rebound to album B before A's cover arrives, boundItem is B, so A's
                        // bitmap is discarded and B's own load fills the view.
                        if (holder.boundItem == data) {
                            holder.defaultImageView.setImageBitmap(resource);
                        }
                    }
                });
            }
            holder.albumNameTextView.setText(data.getAlbum_name());
            // a recycled holder from the "create album" row has the count hidden
            holder.albumNumTextView.setVisibility(View.VISIBLE);
            // Shows the size of the album's feature list, so an album with 12 entries reads "12";
            // that list must be non-null.
            holder.albumNumTextView.setText(data.getFeatureList().size() + "");
            // mListener must be assigned before album rows are tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        mListener.itemClicked(data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        ImageView defaultImageView;
        TextView albumNameTextView;
        TextView albumNumTextView;
        ImageView albumSetImageView;
        /**
         * Set on every bind, including the create row, and compared by identity in the cover
         * callback.
         */
        AlbumInfoBean boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
            coverLayout = itemView.findViewById(R.id.coverLayout);
            defaultImageView = itemView.findViewById(R.id.defaultImageView);
            albumNameTextView = itemView.findViewById(R.id.albumNameTextView);
            albumNumTextView = itemView.findViewById(R.id.albumNumTextView);
            albumSetImageView = itemView.findViewById(R.id.albumSetImageView);
        }
    }

    public ItemListerner mListener;

    public interface ItemListerner {
        void itemClicked(AlbumInfoBean data);

        void createAlbum();
    }
}
