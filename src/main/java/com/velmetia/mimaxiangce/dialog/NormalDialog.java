/*
 * A single-input dialog with two modes chosen by isTip. In message mode it shows tip as plain
 * text. In edit mode it shows an EditText prefilled with tip. Confirm reads the EditText, passes
 * the text to NormalListener.agree and dismisses. In edit mode, empty text instead shows a toast
 * and keeps the dialog open. Close only dismisses.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.mimaxiangce.R;

public class NormalDialog extends Dialog {

    private String title;
    private String tip;
    private String btn;
    /**
     * True shows tip as read-only text. False lets the user edit it.
     */
    private boolean isTip;

    public NormalDialog(@NonNull Context context,String title, String tip, String btn, boolean isTip) {
        super(context, R.style.myDialogTheme2);
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.isTip = isTip;
    }

    private NormalListener mListener;

    public void setListener(NormalListener normalListener){
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置窗口宽度为充满全屏
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    private void initView() {
        // setData assigns editText before any click listener is attached, so the confirm handler
        // always finds it set.
        setData();

        findViewById(R.id.greeaBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (mListener != null) {
                    String s = editText.getText().toString();
                    // In message mode the hidden EditText's text is passed on without a check.
                    if (isTip){
                        mListener.agree(s);
                    }else {
                        // Only a fully empty string is rejected. For example, " " is not equal to
                        // "", so it is passed on.
                        if (s.equals("")){
                            Toast.makeText(getContext(), "信息不能为空", Toast.LENGTH_SHORT).show();
                            // The return skips dismiss, so the user can correct the text.
                            return;
                        }else {
                            mListener.agree(s);
                        }
                    }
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
    }

    /**
     * Filled by setData and read by the confirm click handler.
     */
    EditText editText;
    @SuppressLint("SetTextI18n")
    private void setData() {
        editText = findViewById(R.id.editText);
        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView tipTextView = findViewById(R.id.tipTextView);
        Button greeaBtn = findViewById(R.id.greeaBtn);

        if (isTip){
            editText.setVisibility(View.GONE);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
        }else {
            editText.setText(tip);
            // Puts the cursor after the prefilled text. For example, tip "abc" gives selection 3.
            editText.setSelection(editText.length());
            editText.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.GONE);
        }

        titleTextView.setText(title);
        greeaBtn.setText(btn);
    }

    public interface NormalListener {
        void agree(String editText);
    }
}
