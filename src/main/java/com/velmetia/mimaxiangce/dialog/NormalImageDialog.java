/*
 * A picture-and-text dialog built from a drawable resource id, a title, a tip and two button
 * labels. isTip hides the cancel button, and colseImg hides the close icon. Agree (with a listener
 * set), cancel and close each save false under the key "startQuote" through BeanBase.saveBoolean
 * before dismissing. Agree also calls NormalImageListener.agree first.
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

import com.velmetia.mimaxiangce.R;
import com.gallatix.wallet.core.data.beans.BeanBase;

public class NormalImageDialog extends Dialog {

    /**
     * A drawable resource id. It is applied as the image view's background.
     */
    private int img;
    private String title;
    private String tip;
    private String btn;
    private String cancel;
    /**
     * True leaves only the agree button visible.
     */
    private boolean isTip;
    /**
     * True hides the close icon, and false shows it.
     */
    private boolean colseImg;

    public NormalImageDialog(@NonNull Context context, int img, String title, String tip, String btn, String cancel, boolean isTip, boolean colseImg) {
        super(context, R.style.myDialogTheme2);
        this.img = img;
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancel = cancel;
        this.isTip = isTip;
        this.colseImg = colseImg;
    }

    private NormalImageListener mListener;

    public void setListener(NormalImageListener normalListener) {
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_image_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置窗口宽度为充满全屏
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    private void initView() {
        setData();

        findViewById(R.id.greeaBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, agree neither saves the flag nor dismisses.
                if (mListener != null) {
                    mListener.agree();
                    // The listener runs before the flag is written, so it still sees the stored
                    // value from before.
                    BeanBase.saveBoolean("startQuote",false);
                    dismiss();
                }
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes the same flag as agree but does not notify the listener.
                BeanBase.saveBoolean("startQuote",false);
                dismiss();
            }
        });

        findViewById(R.id.closeDalogimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanBase.saveBoolean("startQuote",false);
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        ImageView imageView = findViewById(R.id.imageView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView tipTextView = findViewById(R.id.tipTextView);
        Button greeaBtn = findViewById(R.id.greeaBtn);
        Button cancelBtn = findViewById(R.id.cancelBtn);

        // The agree button is visible in both branches, so isTip only controls the cancel button.
        if (isTip) {
            greeaBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
        } else {
            greeaBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        }
        if (colseImg){
            findViewById(R.id.closeDalogimageView).setVisibility(View.GONE);
        }else {
            findViewById(R.id.closeDalogimageView).setVisibility(View.VISIBLE);
        }

        // Because the drawable is set as a background, it is stretched to the view's bounds.
        imageView.setBackgroundResource(img);
        titleTextView.setText(title);
        tipTextView.setText(tip);
        greeaBtn.setText(btn);
        cancelBtn.setText(cancel);
    }

    public interface NormalImageListener {
        void agree();
    }
}
