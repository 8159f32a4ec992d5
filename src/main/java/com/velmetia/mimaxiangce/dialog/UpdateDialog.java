/*
 * Shows an app-update notice built from the version info in an AppBaseModel.ResultBean, and
 * reports the user's choice through an UpdateListener. setData fills the title and content, and
 * hides the close icon when the update is forced, which leaves only the update button. That button
 * passes the link URL to the listener without closing the dialog. The close icon calls cancel and
 * then dismisses.
 */
package com.velmetia.mimaxiangce.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;

public class UpdateDialog extends Dialog {



    AppBaseModel.ResultBean mResultBean ;

    /**
     * Must be called before any tap, because both click handlers call the listener without a null
     * check.
     */
    public void setListener(UpdateListener listener) {
        mListener = listener;
    }

    private UpdateListener mListener;

    /**
     * resultBean and its version info must be non-null, because setData reads them as soon as the
     * dialog is created.
     */
    public UpdateDialog(@NonNull Context context, AppBaseModel.ResultBean resultBean) {
        super(context, R.style.myDialogTheme2);
        mResultBean = resultBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        initView();
    }

    private void initView(){
        setData();
        this.findViewById(R.id.greeaBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here. Handling the URL and closing the dialog are up
                // to the listener.
                mListener.linkUrl(mResultBean.getVersionInfoVo().getLinkUrl());
            }
        });
        this.findViewById(R.id.closeImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.cancel();
                dismiss();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private   void setData(){
        TextView titleTextView  = this.findViewById(R.id.titleTextView);
        titleTextView.setText(mResultBean.getVersionInfoVo().getTitle());


        TextView contentTextView  = this.findViewById(R.id.contentTextView);
        contentTextView.setText(mResultBean.getVersionInfoVo().getContent());

        ImageView CloseImageView = this.findViewById(R.id.closeImageView);

        // For a forced update the close icon is GONE, so the update button is the only control in
        // the layout's own views. Otherwise the close icon is visible.
        if(mResultBean.getVersionInfoVo().isForceUp()){
            CloseImageView.setVisibility(View.GONE);
        }else{
            CloseImageView.setVisibility(View.VISIBLE);
        }
    }


    public interface UpdateListener{
        void cancel();
        void linkUrl(String url);
    }
}
