/*
 * Lets the user pick one payment channel from a list and confirm it. The constructor takes the
 * amount text and the channel list. initView shows the amount, fills a RecyclerView through
 * PlayAdapter and preselects the adapter's first entry. A row tap replaces the held selection and
 * marks that row in the adapter, and the pay button hands whatever is held at that moment to the
 * listener.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.PlayModel;
import com.velmetia.mimaxiangce.views.adapter.PlayAdapter;

import java.util.List;

public class PlayChannelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String amount;
    List<PlayModel.ResultBean> resultBeans;
    /**
     * Starts as an empty bean and is overwritten in initView and again on each row tap. playBtn
     * passes whatever this holds when the button is pressed.
     */
    PlayModel.ResultBean resultBean = new PlayModel.ResultBean();
    private int itemPosition = -2;

    public PlayChannelDialog(Activity context,String amount,List<PlayModel.ResultBean> resultBeans) {
        super(context, R.style.myDialogTheme2);

        mContext = context;
        this.amount =amount;
       this.resultBeans = resultBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_channel);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.playBtn:
                // mListener is called without a null check, so it must be assigned before the pay
                // button is tapped. The dialog stays open after the call.
                mListener.playBtn(resultBean);
                break;

            case R.id.closeImageView:
                dismiss();
                break;

        }
    }

    /**
     * 初始化视图
     */
    private void initView() {

        TextView amountTextView = this.findViewById(R.id.amountTextView);
        // The amount is shown as given after a fixed prefix, so "30" displays as "支付金额：￥30".
        amountTextView.setText("支付金额：￥"+amount);

        this.findViewById(R.id.playBtn).setOnClickListener(this);
        this.findViewById(R.id.closeImageView).setOnClickListener(this);

        RecyclerView   mRecycler = (RecyclerView) this.findViewById(R.id.mRecycler);
        PlayAdapter mAdapter = new PlayAdapter(mContext);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);

        mAdapter.updateDatas(resultBeans);

        // Assigned after updateDatas. A tap stores the tapped bean in the dialog's field (the
        // outer field, not the parameter) and asks the adapter to mark only that position as
        // chosen.
        mAdapter.mListener = new PlayAdapter.ItemListerner() {
            @Override
            public void itemClicked(PlayModel.ResultBean resultBean, int position) {
                PlayChannelDialog.this.resultBean = resultBean;
                mAdapter.singleChoose(position);

            }
        };

        // Runs after updateDatas, so the adapter already holds the list. This makes the first
        // channel the default choice before any tap.
        resultBean =  mAdapter.getFristDataList();
    }




    public PictureListener mListener;

    /**
     * 支付按钮监听
     */
    public interface PictureListener{

        void playBtn(PlayModel.ResultBean resultBean);

    }
}
