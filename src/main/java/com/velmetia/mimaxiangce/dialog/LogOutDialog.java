/*
 * A logout confirmation dialog with fixed text. Agree calls LogOutListener.agree and then
 * dismisses, and cancel only dismisses. Because agree calls the listener without a null check,
 * setListener must be called before the user can tap agree.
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

public class LogOutDialog extends Dialog {

    public LogOutDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme2);
    }

    private LogOutListener mListener;

    public void setListener(LogOutListener normalListener){
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_out_dialog);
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
                // The listener runs before dismiss, so it sees the dialog still showing.
                mListener.agree();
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
     * Empty. The layout supplies all the text.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
    }

    public interface LogOutListener {
        void agree();
    }
}
