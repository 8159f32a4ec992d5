/*
 * Shows the status of an account cancellation. initViews reads the stored accountId and the
 * "cancelTime" extra. If the extra is true it asks the presenter to cancel the account; otherwise
 * it asks for the existing application's details. Either result comes back through cancelState,
 * which fills four text views, and errors are shown as tips.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.CancellationModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.HelperPresenter;
import com.velmetia.mimaxiangce.mvp.view.HelperView;
import com.velmetia.mimaxiangce.views.ExtendMvpActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

public class CancellationActivity extends ExtendMvpActivity<HelperPresenter> implements HelperView {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.accountNameTextView)
    TextView accountNameTextView;
    @BindView(R.id.tipsTextView)
    TextView tipsTextView;
    @BindView(R.id.expect_tv)
    TextView expectTextView;
    @BindView(R.id.cancellTimeTextView)
    TextView cancellTimeTextView;

    @Override
    protected void initViews() {
        titleTextView.setText("账户注销");
        String accountId = BeanBase.getString("accountId", "");
        // getExtras must not be null or this throws; a missing "cancelTime" key reads as false and
        // takes the info path.
        Boolean isCancelTime = getIntent().getExtras().getBoolean("cancelTime");
        if (isCancelTime) {
            mvpPresenter.cancelAccount(accountId, getVersionName());
        } else {
            mvpPresenter.getCancelApplyInfo(accountId, getVersionName());
        }

    }

    @OnClick({R.id.backImageView, R.id.closeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
            // Both the back icon and the close button fall through to the same back action.
            case R.id.closeBtn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected HelperPresenter createPresenter() {
        return new HelperPresenter(this);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void feedBackSuccess() {

    }

    @Override
    public void showErrorMessage(String text) {
        showTip(text);
    }

    @Override
    public void updateUserInfo(UserInfoCenterModel.ResultBean resultBean) {

    }

    @Override
    public void cancelState(CancellationModel.ResultBean resultBean) {
        // A null result leaves the layout's text as it is. A non-null one fills in the days,
        // mobile, apply time and expected time.
        if (resultBean != null) {
            tipsTextView.setText("账号注销将于" + resultBean.getConsumeDays() + "日以内完成，您需要了解一下信息");
            accountNameTextView.setText("注销账号：" + resultBean.getMobile());
            cancellTimeTextView.setText("注销申请时间：" + resultBean.getApplyTime());
            expectTextView.setText("预计注销时间：" + resultBean.getCanncelTime());
        }
    }
}
