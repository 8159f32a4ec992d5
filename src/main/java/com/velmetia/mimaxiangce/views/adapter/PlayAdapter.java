/*
 * Lists the PlayModel result options as a single-choice list in which each row shows a radio
 * image, an icon chosen by its type and a description. lastClickPosition marks the selected row.
 * singleChoose moves that mark and redraws every row so the old mark is cleared. A row tap only
 * reports the option and its position to the listener; the adapter does not change the selection
 * itself.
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
import com.velmetia.mimaxiangce.mvp.model.PlayModel;

import java.util.ArrayList;
import java.util.List;

public class PlayAdapter extends BaseAdapter<PlayAdapter.ViewHolder> {

    public ItemListerner mListener;
    private Context mContext;

    private List<PlayModel.ResultBean> mDataList;

    public PlayAdapter(Context context) {
        super(context);
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    public void updateDatas(List<PlayModel.ResultBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_play, parent, false));
    }

    /**
     * Starts at 0, so the first option shows as selected before any choice; an index outside the
     * list leaves no row marked.
     */
    private int lastClickPosition = 0;
    public void singleChoose(int index) {
        this.lastClickPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-empty list, because get(0) throws IndexOutOfBoundsException when there are no
     * items.
     */
    public PlayModel.ResultBean getFristDataList() {
        return mDataList.get(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PlayModel.ResultBean data = mDataList.get(position);

        // The radio background is set both ways on each bind, because holders are reused for other
        // positions.
        if (position == lastClickPosition) {
            holder.radioImg.setBackgroundResource(R.drawable.radio_checked);
        } else {
            holder.radioImg.setBackgroundResource(R.drawable.radio_unchecked);
        }

        // Any type other than "WECHAT_PAY" gets the zhifubao drawable, and getType must not be
        // null because equals is called on it.
        if (data.getType().equals("WECHAT_PAY")) {
            holder.descImg.setBackgroundResource(R.drawable.weixin);
        } else {
            holder.descImg.setBackgroundResource(R.drawable.zhifubao);
        }

        holder.descTextView.setText(data.getDesc());


        // The position captured here holds only for this binding; singleChoose redraws all rows,
        // which rebuilds the listeners with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    mListener.itemClicked(data,position);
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
        ImageView descImg;
        TextView descTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            radioImg = (ImageView) itemView.findViewById(R.id.radioImg);
            descImg = (ImageView) itemView.findViewById(R.id.descImg);
            descTextView = (TextView) itemView.findViewById(R.id.descTextView);

        }
    }

    public interface ItemListerner {
        void itemClicked(PlayModel.ResultBean resultBeanList,int position);

    }

}
