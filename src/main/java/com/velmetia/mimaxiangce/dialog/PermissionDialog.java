/*
 * A two-choice dialog using the CustomProgressDialog theme. Its Permissionfaces listener is passed
 * in at construction. Tapping agree calls agree, tapping close calls close, and each then
 * dismisses the dialog. Unlike the other dialogs here, it sets neither a window background nor a
 * width, so the theme and layout decide both.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;

/**
 * Define permission dialog
 */
public class PermissionDialog extends Dialog {
    private Permissionfaces mListener;
    private TextView tvYinsi;
    private TextView tvAgree;
    private TextView tvClose;

    /**
     * There is no setter, so the constructor is the only place the listener is set. A null
     * listener would throw on either tap.
     */
    public PermissionDialog(@NonNull Context context, Permissionfaces listener) {
        super(context, R.style.CustomProgressDialog);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quanxian);
        // Must follow setContentView, because initView looks up the two views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        tvAgree = findViewById(R.id.tv_agree);
        tvClose = findViewById(R.id.tv_close);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                mListener.agree();
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.close();
                dismiss();
            }
        });

    }

    /**
     * Exactly one of the two methods is called for each tap, matching the button pressed.
     */
    public interface Permissionfaces {
        void agree();

        void close();

    }
}
