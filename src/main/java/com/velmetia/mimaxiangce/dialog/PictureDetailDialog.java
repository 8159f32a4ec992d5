/*
 * Shows a read-only panel of one picture's stored details, filled once from the FeatureBean given
 * at construction. onCreate sets the layout and makes the window transparent and full width, then
 * initView copies each bean field into its TextView. Nothing refreshes the views after that.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.FeatureBean;

public class PictureDetailDialog extends Dialog {

    private Context mContext;
    FeatureBean featureBean;

    /**
     * The bean must be non-null and must carry a MIME type of at least six characters, because
     * initView reads these fields without checks.
     */
    public PictureDetailDialog(Activity context, FeatureBean featureBean) {
        super(context, R.style.myDialogTheme2);

        mContext = context;
        this.featureBean = featureBean;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_detail);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        TextView nameTextView = this.findViewById(R.id.nameTextView);
        nameTextView.setText(featureBean.getName());

        TextView typeTextView  = this.findViewById(R.id.typeTextView);
        // Drops the first six characters, so "image/jpeg" gives "jpeg" and is shown as jpg. Every
        // other subtype, for example "image/png" or "image/webp", is shown as png.
        String type = featureBean.getMimeType().substring(6);
        if(type.equals("jpeg")){
            typeTextView.setText("jpg");
        }
        else{
            typeTextView.setText("png");
        }

        TextView sizeTextView  = this.findViewById(R.id.sizeTextView);
        // The size is printed as stored plus "MB", so 2.5 becomes "2.5MB". No unit conversion
        // happens here.
        sizeTextView.setText(featureBean.getSize()+"MB");

        TextView albumNameView  = this.findViewById(R.id.albumNameView);
        albumNameView.setText(featureBean.getAlbumName());

        TextView createTextView  = this.findViewById(R.id.createTextView);
        createTextView.setText(featureBean.getAlbumCreateTime());

        TextView importTimeTextView  = this.findViewById(R.id.importTimeTextView);
        importTimeTextView.setText(featureBean.getImportTime());

        TextView powerTextView  = this.findViewById(R.id.powerTextView);
        // The resolution reads width first, then height: 1080 and 1920 give "1080 X 1920".
        powerTextView.setText(featureBean.getWidth()+" X "+featureBean.getHeight());



    }




}
