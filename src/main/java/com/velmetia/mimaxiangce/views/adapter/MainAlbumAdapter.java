/*
 * Lists albums with a cover picture, a name, a picture count and a settings icon on each row. An
 * album without a cover shows a fixed drawable centred inside the view. Otherwise its cover bytes
 * are decoded with Glide and cropped to fill the view. Row taps and settings taps go to separate
 * listener methods with the album's bean.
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

public class MainAlbumAdapter extends BaseAdapter<MainAlbumAdapter.ViewHolder> {

    /**
     * Must be set before rows are clicked.
     */
    public ItemListerner mListener;
    private Context mContext;

    private List<AlbumInfoBean> mDataList;

    public MainAlbumAdapter(Context context) {
        super(context);
        this.mContext = context;
        mDataList = new ArrayList<>();
    }


    /**
     * Copies the given albums into the adapter's own list and redraws every row.
     */
    public void updateDatas(List<AlbumInfoBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(getInflater().inflate(R.layout.item_main_album, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final AlbumInfoBean data = mDataList.get(position);
        // A cover that lands after the holder was bound again is dropped.
        holder.boundItem = data;

        // Both branches set the scale type, because a recycled holder keeps the one from its
        // previous album.
        if (data.getAlbum_cover() == null) {
            holder.defaultImageView.setImageResource(R.drawable.xcwsj);
            holder.defaultImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.defaultImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Until the callback runs, a recycled holder keeps showing whatever image its previous
            // row had.
            Glide.with(mContext).load(data.getAlbum_cover()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.boundItem == data) {
                        holder.defaultImageView.setImageBitmap(bitmap);
                    }
                }
            });
        }

        holder.albumNameTextView.setText(data.getAlbum_name());
        // The count is the size of the album's feature list. It is appended to "" to make it a
        // String, because an int passed on its own would be taken as a string resource id.
        holder.albumNumTextView.setText(data.getFeatureList().size() + "");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemClicked(data);
                }

            }
        });

        // The settings icon has its own listener, so a tap on it goes to itemSetAlbum instead of
        // the row's itemClicked.
        holder.albumSetImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemSetAlbum(data);
                }

            }
        });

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
        AlbumInfoBean boundItem;

        /**
         * The views are looked up once per holder and are reused for every album bound to it.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            coverLayout = itemView.findViewById(R.id.coverLayout);
            defaultImageView = itemView.findViewById(R.id.defaultImageView);
            albumNameTextView = itemView.findViewById(R.id.albumNameTextView);
            albumNumTextView = itemView.findViewById(R.id.albumNumTextView);
            albumSetImageView = itemView.findViewById(R.id.albumSetImageView);

        }
    }

    public interface ItemListerner {
        void itemClicked(AlbumInfoBean albumInfoBean);

        void itemSetAlbum(AlbumInfoBean albumInfoBean);
    }

}
