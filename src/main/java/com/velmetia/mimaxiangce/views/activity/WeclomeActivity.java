/*
 * Welcome screen that offers to set a password or to skip; skipping and the back key both open the
 * main screen with mainType 0 and then close this one.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.gallatix.wallet.core.ui.BaseActivity;

public class WeclomeActivity extends BaseActivity {


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_weclome;
    }

    @Override
    protected void initViews() {

    }


    @OnClick({R.id.setPwdBtn, R.id.ignoreBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setPwdBtn:
                Bundle bundle = new Bundle();
                // typePwd is passed as 0 to SetPwdActivity; unlike backHome, finish is not called
                // here, so this activity is left open.
                bundle.putInt("typePwd", 0);
                skipIntent(bundle, SetPwdActivity.class);
                break;
            case R.id.ignoreBtn:
                backHome();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backHome();
    }

    private void backHome() {
        Bundle bundle = new Bundle();
        bundle.putInt("mainType", 0);
        skipIntent(bundle, MainActivity.class);
        finish();
    }
}
