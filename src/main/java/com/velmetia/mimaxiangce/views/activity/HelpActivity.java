/*
 * Lists help entries and routes each tap. Five category rows open FeedBackActivity with a tip
 * title and a category code. One row opens a chat link, one opens the app's permission settings,
 * and the logout row asks the presenter for the account's cancellation status. The presenter
 * answers through cancelState: for INIT it shows a confirmation dialog, otherwise it opens
 * CancellationActivity directly, and the cancelTime flag in the bundle tells which path was taken.
 * The feedback-success and error callbacks do nothing on this screen.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.dialog.CancellationDialog;
import com.velmetia.mimaxiangce.mvp.model.CancellationModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.HelperPresenter;
import com.velmetia.mimaxiangce.mvp.view.HelperView;
import com.velmetia.mimaxiangce.util.DateUtils;
import com.velmetia.mimaxiangce.views.ExtendMvpActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

public class HelpActivity extends ExtendMvpActivity<HelperPresenter> implements HelperView {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.Layout1)
    RelativeLayout Layout1;
    @BindView(R.id.Layout2)
    RelativeLayout Layout2;
    @BindView(R.id.Layout3)
    RelativeLayout Layout3;
    @BindView(R.id.Layout4)
    RelativeLayout Layout4;
    @BindView(R.id.Layout5)
    RelativeLayout Layout5;
    @BindView(R.id.QQPwdLayout)
    RelativeLayout QQPwdLayout;
    @BindView(R.id.logoutLayout)
    RelativeLayout logoutLayout;

    /**
     * User taken from the application in initViews; cancelState writes the cancellation apply time
     * into it when the user agrees.
     */
    UserInfoCenterModel.ResultBean mUserInfo;

    @Override
    protected void initViews() {
        titleTextView.setText("帮助与反馈");
        mUserInfo = XiangCeApplication.getUser_2();
    }

    @Override
    public void updateUserInfo(UserInfoCenterModel.ResultBean bean) {

    }

    /**
     * A row reacts only if its id is both in this list and matched by a case below;
     * permissionLayout has no bound field but is still handled.
     */
    @OnClick({R.id.backImageView, R.id.Layout1, R.id.Layout2, R.id.Layout3, R.id.Layout4, R.id.Layout5, R.id.QQPwdLayout, R.id.logoutLayout, R.id.permissionLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.permissionLayout:
                getAppDetailSettingIntent(this);
                break;
            case R.id.QQPwdLayout:
                // startActivity throws when no installed app handles the mqqwpa scheme, and the
                // catch turns that into an install tip.
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e1) {
                    showTip("您还没有安装QQ，请先安装软件");
                }
                break;
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.Layout1:
                jumpHelp("界面问题:", "UI");
                break;
            case R.id.Layout2:
                jumpHelp("功能问题:", "FUNCTION");
                break;
            case R.id.Layout3:
                jumpHelp("内容问题:", "CONTENT");
                break;
            case R.id.Layout4:
                jumpHelp("其他问题:", "OTHER");
                break;
            case R.id.Layout5:
                jumpHelp("产品建议:", "PROD_SUGGEST");
                break;
            case R.id.logoutLayout:
                // An empty account id is sent as it is when none is stored; the presenter's answer
                // comes back through cancelState.
                String accountId = BeanBase.getString("accountId", "");
                mvpPresenter.getCancelApplyInfo(accountId, getVersionName());
                break;
        }
    }

    /**
     * Tries two vendor security apps' launch intents in order and opens the first one that exists.
     * If neither exists, it falls back to the system settings screen for this package.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent iqooSecureIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (iqooSecureIntent != null) {
            context.startActivity(iqooSecureIntent);
            return;
        }
        Intent oppoSafeIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (oppoSafeIntent != null) {
            context.startActivity(oppoSafeIntent);
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, uses the APPLICATION_DETAILS_SETTINGS action with a package URI; the
        // other branch targets the older InstalledAppDetails activity by class name. The two
        // conditions together cover every SDK level, so exactly one branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * The title becomes FeedBackActivity's tip text and the type becomes its category code; for
     * example, Layout2 sends "功能问题:" with "FUNCTION".
     */
    private void jumpHelp(String title, String type) {
        Bundle b = new Bundle();
        b.putString("tips", title);
        b.putString("type", type);
        skipIntent(b, FeedBackActivity.class);
    }

    @Override
    public void cancelState(CancellationModel.ResultBean bean) {
        // Only the exact status INIT brings up the dialog; any other status opens the cancellation
        // screen at once with cancelTime false.
        if (bean.getStatus().equals("INIT")) {
            CancellationDialog dialog = new CancellationDialog(this);
            dialog.setListener(new CancellationDialog.CancellationListener() {
                @Override
                public void agree() {
                    // The dialog is dismissed first, then the current time from DateUtils is
                    // stored as a string on mUserInfo before CancellationActivity opens with
                    // cancelTime true.
                    dialog.dismiss();
                    mUserInfo.setApplyCancelTime(DateUtils.getNowTime() + "");
                    Bundle cancelBundle = new Bundle();
                    cancelBundle.putBoolean("cancelTime", true);
                    skipIntent(cancelBundle,CancellationActivity.class);
                }
            });
            dialog.show();
        } else {
            Bundle cancelBundle = new Bundle();
            cancelBundle.putBoolean("cancelTime", false);
            skipIntent(cancelBundle,CancellationActivity.class);
        }
    }

    @Override
    public void feedBackSuccess() {

    }

    @Override
    protected HelperPresenter createPresenter() {
        return new HelperPresenter(this);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_help;
    }

    /**
     * Presenter errors are not shown on this screen.
     */
    @Override
    public void showErrorMessage(String message) {

    }
}
