/*
 * Presents an action menu for one picture: it shows the picture's name and forwards each menu tap
 * to a PictureListener that the caller supplies. initView makes this dialog the click handler of
 * all six menu views. onClick routes by view id: five ids call the matching listener method and
 * the cancel id only dismisses. The dialog does no rename, move or cover work itself, and it stays
 * open after forwarding a tap.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.FeatureBean;

public class PictureDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mPopupView;

    FeatureBean mFeatureBean;
    int mCurrentPostion;

    public PictureDialog(Activity context, FeatureBean featureBean,int  currentPostion) {
        super(context, R.style.myDialogTheme2);

        mContext = context;
        mFeatureBean = featureBean;
        mCurrentPostion = currentPostion;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        // The transparent window background lets the layout's own background show. The window
        // fills the screen width and wraps its content in height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing. The five forwarding cases call mListener without a null
        // check, so it must be assigned before any of those views is tapped.
        switch (v.getId()){
            case R.id.detailsTextView:
                mListener.detailsListener();
                break;

            case R.id.changeNameText:
                mListener.chanageNameListener();
                break;

            case R.id.moveText:
                mListener.moveListener();
                break;

            case R.id.slideTextView:
                mListener.sildeListener();
                break;

            case R.id.coverTextView:
                mListener.coverListener();
                break;

            case R.id.cancelTextView:
                dismiss();
                break;

        }
    }



    /**
     * 初始化视图
     */
    private void initView() {
        // Only the name is bound here. The other views get click handling and no data.
        TextView nameTextView = this.findViewById(R.id.nameTextView);
        nameTextView.setText(mFeatureBean.getName());

         this.findViewById(R.id.detailsTextView).setOnClickListener(this);

        this.findViewById(R.id.changeNameText).setOnClickListener(this);

        this.findViewById(R.id.moveText).setOnClickListener(this);

        this.findViewById(R.id.slideTextView).setOnClickListener(this);

        this.findViewById(R.id.coverTextView).setOnClickListener(this);

        this.findViewById(R.id.cancelTextView).setOnClickListener(this);

    }



    /**
     * The caller assigns this public field directly after construction. It has no setter and
     * starts out null.
     */
    public PictureListener mListener;

    /**
     * 相册item监听
     */
    public interface PictureListener{

        void detailsListener();

        void chanageNameListener();

        void moveListener();

        void sildeListener();

        void coverListener();

    }
}
