/*
 * Loads the page from the "url" extra into a WebView under the "title" extra. A progress bar
 * follows the load, and the back button closes the screen.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

/**
 * Shows a page (the bundled user agreement or privacy policy) from the "url" extra under the
 * "title" extra.
 */
public class WebViewActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    WebView mWebView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        mWebView = findViewById(R.id.webView);
        titleTextView.setText(getIntent().getStringExtra("title"));
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides at 100 and shows again while a new
                // load reports less.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
