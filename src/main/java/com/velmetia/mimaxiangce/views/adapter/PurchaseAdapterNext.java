/*
 * Lists purchasable products as cards and shows the choice by restyling the whole card instead of
 * a radio icon. The selected index is the static PurchaseActivityNext.lastClickPosition.
 * singleChoose sets it and then rebinds all rows, so onBindViewHolder can compare each position
 * against it. Each card shows the product name, the discounted price and optional remarks. A tap
 * passes the item and its bound position to mListener.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.util.TextUtils;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapterNext extends BaseAdapter<PurchaseAdapterNext.ViewHolder> {

    private List<PurchaseModel.ResultBean> mDataList;
    private Context mContext;

    public PurchaseAdapterNext(Context context) {
        super(context);
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list and redraws; list must be non-null.
     */
    public void updateDatas(List<PurchaseModel.ResultBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_purchase_item_next, parent, false));
    }

    /**
     * Redraws every row, because the old index is lost once the static field is overwritten.
     */
    public void singleChoose(int position) {
        PurchaseActivityNext.lastClickPosition = position;
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PurchaseModel.ResultBean data = mDataList.get(position);
        // Both branches set the background and all four text colors, so a recycled view never
        // keeps the previous row's selected look.
        if (position == PurchaseActivityNext.lastClickPosition) {
            holder.llBg.setBackgroundResource(R.drawable.shape_vip_check);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.check_color));
            holder.tvPrice1.setTextColor(mContext.getResources().getColor(R.color.check_color));
            holder.tvPrice2.setTextColor(mContext.getResources().getColor(R.color.check_color));
            holder.tvRemarks.setTextColor(mContext.getResources().getColor(R.color.check_color));
        } else {
            holder.llBg.setBackgroundResource(R.drawable.shape_vip_uncheck);
            // When unchecked, the title and remarks share one color and the two price fields share
            // another; when checked, all four use check_color.
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.uncheck_color_33));
            holder.tvPrice1.setTextColor(mContext.getResources().getColor(R.color.uncheck_color_e7));
            holder.tvPrice2.setTextColor(mContext.getResources().getColor(R.color.uncheck_color_e7));
            holder.tvRemarks.setTextColor(mContext.getResources().getColor(R.color.uncheck_color_33));
        }

        // Empty remarks are hidden with GONE, so the card takes no space for them; a row with
        // remarks sets VISIBLE again because an earlier row may have hidden this recycled view.
        if (TextUtils.isEmpty(data.getRemarks())) {
            holder.tvRemarks.setVisibility(View.GONE);
        } else {
            holder.tvRemarks.setVisibility(View.VISIBLE);
            holder.tvRemarks.setText("" + data.getRemarks());
        }
        // Concatenating with "" turns any value into text, so a null name or price shows the word
        // null instead of throwing. tvPrice1 only has its color set here; its text comes from the
        // layout.
        holder.tvTitle.setText("" + data.getProductName());
        holder.tvPrice2.setText("" + data.getDiscountPrice());
        // mListener must be assigned before the first tap; the position passed is the one this row
        // was bound at.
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
        TextView tvTitle, tvPrice1, tvPrice2, tvRemarks;
        LinearLayout llBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice1 = (TextView) itemView.findViewById(R.id.tv_price1);
            tvPrice2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tvRemarks = (TextView) itemView.findViewById(R.id.tv_remarks);
            llBg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        }
    }

    public PurchaseAdapterNext.ItemListerner mListener;

    public interface ItemListerner {
        void itemClicked(PurchaseModel.ResultBean data, int position);
    }
}
