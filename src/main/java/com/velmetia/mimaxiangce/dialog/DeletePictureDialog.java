/*
 * A delete confirmation dialog that shows a caller-supplied tip and acts as its own click handler.
 * Cancel dismisses the dialog. Delete calls mListener.deletePicture and leaves the dialog open.
 * mListener is a public field with no setter, and it must be assigned before delete is tapped.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;

/**
 * Dialog for deleting pictures
 */
public class DeletePictureDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private String mTipString;
    /**
     * Takes an Activity, not a plain Context, and passes it to Dialog with the shared theme.
     */
    public DeletePictureDialog(Activity context, String tipString) {
        super(context, R.style.myDialogTheme2);
        mContext = context;
        mTipString = tipString;
    }

    /**
     * Assigned directly by the caller. It is read only when delete is tapped.
     */
    public PictureListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_delete);
        // 1.去除黑色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 2.设置窗口宽度为充满全屏
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids other than the two registered in initView are
        // ignored.
        switch (view.getId()){
            case R.id.cancelTextView:
                dismiss();
                break;
            case R.id.deleteTextView:
                // The dialog is not dismissed here. It stays visible until cancel is tapped or
                // dismiss is called from elsewhere.
                mListener.deletePicture();
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){
        TextView nameTextView = findViewById(R.id.nameTextView);
        nameTextView.setText(mTipString);

        findViewById(R.id.deleteTextView).setOnClickListener(this);
        findViewById(R.id.cancelTextView).setOnClickListener(this);
    }


    public interface PictureListener{
        void deletePicture();
    }
}
