/*
 * Shows the membership expiry date passed in the "vipExpireTime" intent extra and offers two ways
 * out: back, or on to PurchaseActivityNext with purchaseType 2. Both the back path and the open
 * button first store false under the "vipExpireDays" key through BeanBase.saveBoolean.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

public class RenewVipActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.vipExpireTime)
    TextView vipExpireTimeTextView;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_renew_vip;
    }

    @Override
    protected void initViews() {
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing key only falls back to an empty string.
        String vipExpireTime  = getIntent().getExtras().getString("vipExpireTime", "");
        // With an empty extra the sentence is still shown, just with nothing between the two fixed
        // parts.
        vipExpireTimeTextView.setText("尊贵的高级用户，您的会员将于 "+vipExpireTime+"到期");
    }


    @OnClick({R.id.backImageView, R.id.rightTextView, R.id.openingBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.openingBtn:
                // The flag is cleared before leaving for the purchase screen, the same as in
                // onBackPressed.
                BeanBase.saveBoolean("vipExpireDays", false);
                Bundle bundle = new Bundle();
                bundle.putInt("purchaseType", 2);
                skipIntent(bundle, PurchaseActivityNext.class);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Clearing here also covers the system back key, since the back image path calls this
        // method too.
        BeanBase.saveBoolean("vipExpireDays", false);
        super.onBackPressed();
    }

}
