/*
 * Base activity for screens: a subclass supplies a layout id and its view setup, and gets helpers
 * for starting activities with optional extras, short toasts, one reusable blocking progress
 * dialog, posting a what-code to a handler, reading the app's version name and a process-wide
 * double-click guard. The loading dialog belongs to one activity instance and is opened and closed
 * only through the paired show and dismiss helpers.
 */
package com.gallatix.wallet.core.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Sets the layout from getContentViewLayout, binds the ButterKnife fields, then calls initViews,
 * so subclasses can use their bound views in initViews.
 */
public abstract class BaseActivity extends AppCompatActivity {
    // 两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one click time is shared by every activity and caller in the process; it starts
     * at 0, so the first call is accepted.
     */
    private static long lastClickTime;

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayout());
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getContentViewLayout();

    protected abstract void initViews();

    protected void skipIntent(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void skipIntent(Class<?> cls) {
        skipIntent(null, cls);
    }

    protected void skipIntentForResult(Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadinDialog() {
        // Created on first use and then reused; it is not cancelable, so the back key does not
        // close it and only dimissLoadinDialog does.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    protected void dimissLoadinDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //使用Handler修改UI
    protected void sendHandlerMessage(int what, Handler handler) {
        // Only the what code is set; the handler's own looper decides which thread handles it.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Empty string when the package cannot be found.
     */
    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when called again within 500 ms of the last accepted click; only accepted clicks
     * restart the interval.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Example: an accepted click at 1000 ms and a call at 1300 give 300 < 500, so true, and
        // the time stays 1000; a call at 1600 gives 600, so false, and the time becomes 1600.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
