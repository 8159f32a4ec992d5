/*
 * Shows a fixed confirmation dialog with agree, cancel and close controls. Only agree reaches the
 * caller, through CancellationListener.agree, and then the dialog dismisses. Cancel and close just
 * dismiss it.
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

import com.velmetia.mimaxiangce.R;

public class CancellationDialog extends Dialog {

    public CancellationDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme2);
    }

    private CancellationListener mListener;

    public void setListener(CancellationListener normalListener){
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancellation_dialog);
        // A transparent background lets the layout's own shape show, and the width is then set to
        // fill the screen.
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
                // With no listener set, tapping agree does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.agree();
                    dismiss();
                }
            }
        });

        findViewById(R.id.closeDalogimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Empty. This layout takes no caller-supplied text.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
    }

    /**
     * Called once when the user taps agree, before the dialog dismisses.
     */
    public interface CancellationListener {
        void agree();
    }
}
