/*
 * Lists captured privacy pictures, each with its creation time and a delete icon, decoding every
 * stored picture with Glide and turning it 270 degrees before display. updateDatas replaces the
 * list. Taps on a row and on its delete icon go to separate listener methods with the picture's
 * bean.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;

import java.util.ArrayList;
import java.util.List;

public class InvasionAdapter extends BaseAdapter<InvasionAdapter.ViewHolder> {

    /**
     * Must be set before rows are clicked, because both click handlers call it without a check.
     */
    public ItemListerner mListener;
    private Context mContext;

    private List<PrivacyPictureBean> mDataList;

    public InvasionAdapter(Context context) {
        super(context);
        this.mContext = context;
        mDataList = new ArrayList<>();
    }


    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next updateDatas.
     */
    public void updateDatas(List<PrivacyPictureBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves all positions, so the default view type is kept.
        return new ViewHolder(getInflater().inflate(R.layout.item_invasion_list, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final PrivacyPictureBean data = mDataList.get(position);

        // The picture bytes are decoded off the main thread; the rotation below runs in the
        // callback once the bitmap is ready, unless the holder was bound again meanwhile.
        holder.boundItem = data;
        Glide.with(mContext).load(data.getPrivacyPicture()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (holder.boundItem != data) {
                    return;
                }
                // rotate the captured picture by 270 degrees for display
                Matrix matrix = new Matrix();
                matrix.preRotate(270);
                // The rotation swaps width and height, so a 640x480 source gives a 480x640 bitmap;
                // filter true smooths the resampling.
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                holder.defaultImageView.setImageBitmap(resizedBitmap);
            }
        });


        // The creation time goes into the name view.
        holder.nameTextView.setText(data.getCreateTime());

        // New listeners are set on every bind, so a recycled holder reports its current bean and
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemClicked(data);
                }

            }
        });

        // The adapter's list is not changed here, so the row stays until the caller passes a new
        // list to updateDatas.
        holder.deletImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemDeleteClicked(data);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        TextView timeTextView;
        ImageView defaultImageView;
        ImageView deletImageView;
        PrivacyPictureBean boundItem;

        /**
         * The views are looked up once when the holder is created and are reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            defaultImageView = itemView.findViewById(R.id.defaultImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            deletImageView = itemView.findViewById(R.id.deletImageView);

        }
    }

    public interface ItemListerner {
        void itemClicked(PrivacyPictureBean pictureBean);

        void itemDeleteClicked(PrivacyPictureBean pictureBean);
    }

}
