/*
 * Fills a RecyclerView with purchasable products, marks one row as chosen and passes row taps to a
 * listener. The chosen index lives in the static PurchaseActivity.lastClickPosition. singleChoose
 * writes that index, and onBindViewHolder reads it for every row, so a full rebind is enough to
 * move the check mark. updateDatas replaces the whole list, and each tap hands mListener the row's
 * item and the position it was bound at.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends BaseAdapter<PurchaseAdapter.ViewHolder> {

    private List<PurchaseModel.ResultBean> mDataList;
    private Context mContext;

    public PurchaseAdapter(Context context) {
        super(context);
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list show
     * only after the next call; list must be non-null.
     */
    public void updateDatas(List<PurchaseModel.ResultBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_purchase_item, parent, false));
    }

    /**
     * Rebinds every row rather than just the old and new ones, because the previous index is held
     * only in the static field that is being overwritten.
     */
    public void singleChoose(int position) {
        PurchaseActivity.lastClickPosition = position;
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PurchaseModel.ResultBean data = mDataList.get(position);
        // An index outside the list leaves every row unchecked; otherwise only the matching row
        // gets the checked drawable.
        if (position == PurchaseActivity.lastClickPosition) {
            holder.radioImg.setBackgroundResource(R.drawable.radio_checked);
        } else {
            holder.radioImg.setBackgroundResource(R.drawable.radio_unchecked);
        }
        // The badge shows only for that one tag value and then displays the tag text itself; any
        // other tag hides it, which also resets a recycled view.
        if (data.getTag().equals("推荐")) {
            holder.recommendTextView.setVisibility(View.VISIBLE);
            holder.recommendTextView.setText(data.getTag());
        } else {
            holder.recommendTextView.setVisibility(View.GONE);
        }
        // A product named Month at 9.9 reads "Month: ￥9.9", with a full-width currency sign
        // between the colon and the price.
        holder.contentTextView.setText(data.getProductName() + ": \uffe5" + data.getDiscountPrice());
        // The captured position stays current because updateDatas and singleChoose rebind all
        // rows; mListener must be assigned before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemClicked(data, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView radioImg;
        TextView contentTextView;
        TextView recommendTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            radioImg = (ImageView) itemView.findViewById(R.id.radioImg);
            contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
            recommendTextView = (TextView) itemView.findViewById(R.id.recommendTextView);
        }
    }

    public PurchaseAdapter.ItemListerner mListener;

    public interface ItemListerner {
        void itemClicked(PurchaseModel.ResultBean data, int position);
    }
}
