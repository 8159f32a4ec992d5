/*
 * Shows a picture loaded with Glide from the img string, together with a caller-supplied title,
 * tip and two button labels. The constructor only stores these values. onCreate inflates the
 * layout, and setData then fills the views. Agree notifies NormalImageListener and dismisses;
 * cancel only dismisses.
 */
package com.velmetia.mimaxiangce.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velmetia.mimaxiangce.R;

public class DeleteImageDialog extends Dialog {

    private Context mContext;
    private String img;
    private String title;
    private String tip;
    private String btn;
    private String cancel;

    /**
     * The values are kept in fields until onCreate, because the views they fill do not exist until
     * setContentView runs.
     */
    public DeleteImageDialog(@NonNull Context context, String img, String title, String tip, String btn, String cancel) {
        super(context, R.style.myDialogTheme2);
        mContext = context;
        this.img = img;
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancel = cancel;
    }

    private NormalImageListener mListener;

    public void setListener(NormalImageListener normalListener) {
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_image_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置窗口宽度为充满全屏
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    private void initView() {
        // setData runs before the click listeners are attached, so the buttons already show the
        // caller's labels.
        setData();

        findViewById(R.id.greeaBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, agree neither notifies anyone nor dismisses the dialog.
                if (mListener != null) {
                    mListener.agree();
                    dismiss();
                }
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        ImageView pictureImageView = findViewById(R.id.pictureImageView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView tipTextView = findViewById(R.id.tipTextView);
        Button greeaBtn = findViewById(R.id.greeaBtn);
        Button cancelBtn = findViewById(R.id.cancelBtn);

        titleTextView.setText(title);
        tipTextView.setText(tip);
        greeaBtn.setText(btn);
        cancelBtn.setText(cancel);

        // Glide loads img in the background, and centerCrop scales the picture to fill
        // pictureImageView, cropping whatever overflows.
        Glide.with(mContext).load(img).centerCrop().into(pictureImageView);
    }

    /**
     * agree fires only from the agree button, and only when a listener is set.
     */
    public interface NormalImageListener {
        void agree();
    }
}
