/*
 * Compound view that inflates a tip row of an icon and a text and fills both from the tipText and
 * tipIcon XML attributes.
 */
package com.gallatix.wallet.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallatix.wallet.core.R;

public class TopTipView extends LinearLayout{
    private TextView tipContentTxt = null;
    private ImageView tipIConIV = null;
    public TopTipView(Context context) {
        this(context, null);
    }

    public TopTipView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TopTipView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating into this adds the row as children, so the lookups below find the icon and the
        // text.
        LayoutInflater.from(context).inflate(R.layout.item_toptip, this);
        tipIConIV = findViewById(R.id.tipIConIV);
        tipContentTxt = findViewById(R.id.tipContentTxt);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.TopTipView);

        String tipText = array.getString(R.styleable.TopTipView_tipText);
        if(tipText != null){
            tipContentTxt.setText(tipText);
        }

        // A missing tipIcon reads as -1, and the check above -1 keeps the layout's own image in
        // that case.
        int tipIcon = array.getResourceId(R.styleable.TopTipView_tipIcon, -1);
        if(tipIcon > -1){
            tipIConIV.setImageDrawable(context.getResources(). getDrawable(tipIcon));
        }
        // Recycled only after both attributes are read.
        array.recycle();
    }
}
