/*
 * Shows the about screen with a title, the app version prefixed with "V", and two links that open
 * bundled HTML pages in WebViewActivity. getContentViewLayout and initViews override hooks of
 * ExtendBaseActivity, and onViewClicked handles the back icon and both link views.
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

public class AboutActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.versionTextView)
    TextView versionTextView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        titleTextView.setText("关于我们");
        // getVersionName comes from ExtendBaseActivity, so a version of "1.2.0" is shown as
        // "V1.2.0".
        versionTextView.setText("V" + getVersionName());
    }


    @OnClick({R.id.backImageView, R.id.agreementTextView, R.id.privacyTextView})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.agreementTextView:
                bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/" + "network.html");
                bundle.putString("title", "用户协议");
                skipIntent(bundle, WebViewActivity.class);
                break;
            case R.id.privacyTextView:
                bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/" + "privacy.html");
                bundle.putString("title", "隐私政策");
                skipIntent(bundle, WebViewActivity.class);
                break;
        }
    }
}
