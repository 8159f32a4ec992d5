/*
 * Shows the intrusion-alert screen: a list of locally stored alert pictures with single and bulk
 * delete, or an upgrade tip, depending on the user. initViews reads the login token, the
 * "invasion" and "mainType" extras and the current user, then chooses which of the list, tip and
 * empty layouts is visible. onResume loads and shows the records only when invasion is true and
 * mainType is 1. Deletes pass through a confirmation dialog whose confirm button removes the
 * records through the DAO and calls onResume again to reload. Clicks on back, the upgrade button
 * and delete-all arrive through onViewClicked.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureDaoUtils;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;
import com.velmetia.mimaxiangce.views.adapter.InvasionAdapter;
import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntrusionActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.titleLineView)
    View titleLineView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.openingBtn)
    Button openingBtn;
    @BindView(R.id.tipLayout)
    LinearLayout tipLayout;

    /**
     * Value of the "invasion" extra, false when absent. Together with mMainType == 1 it turns on
     * list loading.
     */
    private boolean mInvasion;
    /**
     * An empty string means not logged in. The value is refreshed only when initViews runs.
     */
    private String mToken = "";
    @BindView(R.id.numberTextView)
    TextView numberTextView;
    @BindView(R.id.deleteAllLayout)
    LinearLayout deleteAllLayout;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;

    InvasionAdapter mAdapter;
    /**
     * Records in the order they are displayed, reversed from the query result. Delete-all deletes
     * exactly these records.
     */
    List<PrivacyPictureBean> mPictureBeanList;
    /**
     * Created only on the list-loading path in onResume. The delete confirm callback relies on it.
     */
    PrivacyPictureDaoUtils mPictureDaoUtils;
    UserInfoCenterModel.ResultBean mUserInfo;
    int mMainType;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_intrusion;
    }

    @Override
    protected void initViews() {
        titleTextView.setText("入侵警报");
        mToken = BeanBase.getString("token","");
        mInvasion = getIntent().getBooleanExtra("invasion", false);
        // getInt yields 0 when the key is missing, so only an explicit 1 selects the stored-list
        // mode.
        mMainType = getIntent().getExtras().getInt("mainType");
        mUserInfo = XiangCeApplication.getUser_2();
        // With no user, none of the branches run and the layout keeps its default visibility.
        if (mUserInfo != null) {
            // NORMAL users get the tip with the upgrade button and never see the list.
            if (mUserInfo.getType().equals("NORMAL")) {
                mRecyclerView.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                numberTextView.setText("入侵报警数量");
                emptyLayout.setVisibility(View.GONE);
            } else {
                // Other users: invasion true with mainType 2 gives a zero count and the empty
                // view. invasion true with mainType 1, or invasion false, shows the list, but only
                // the first case fills it in onResume.
                if (mInvasion && mMainType != 1) {
                    numberTextView.setText("0"+"个入侵报警");
                    mRecyclerView.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tipLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes the list when returning from the detail screen and after
        // deletes, because the confirm callback calls onResume.
        if (mInvasion && mMainType == 1) {
            mPictureDaoUtils = new PrivacyPictureDaoUtils(this);
            mPictureBeanList = mPictureDaoUtils.queryPrivacyPictureList();
            // A null result leaves the previous adapter and count in place.
            if (mPictureBeanList == null) return;
            updateEmptyView(mPictureBeanList);
            // Reverses in place, for example [a, b, c] is shown as c, b, a. updateEmptyView looks
            // only at the size, so running it before the reverse does not change its result.
            Collections.reverse(mPictureBeanList);
            numberTextView.setText(mPictureBeanList.size() + "个入侵报警");
            // A new adapter and layout manager replace the previous ones on every reload.
            mAdapter = new InvasionAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.updateDatas(mPictureBeanList);

            mAdapter.mListener = new InvasionAdapter.ItemListerner() {
                @Override
                public void itemClicked(PrivacyPictureBean pictureBean) {
                    skipIntent(ShowIntrusionActivity.class);
                    // Posted sticky so ShowIntrusionActivity can still receive the bean if it
                    // subscribes after this post.
                    EventBus.getDefault().postSticky(pictureBean);
                }

                @Override
                public void itemDeleteClicked(PrivacyPictureBean pictureBean) {
                    // Wrapped in a one-item list so single and bulk deletes share deleteList.
                    List<PrivacyPictureBean> beanList = new ArrayList<>();
                    beanList.clear();
                    beanList.add(pictureBean);
                    deleteList(beanList, pictureBean.getCreateTime(), false);
                }
            };
        }


    }

    /**
     * Only toggles the list; emptyLayout is not touched here.
     */
    private void updateEmptyView(List beanList) {
        if (beanList != null && beanList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Records are removed only when the user confirms. The dialog cannot be dismissed with back,
     * and a cancel deletes nothing.
     */
    private void deleteList(final List<PrivacyPictureBean> beanList, String time, boolean bDeleteAll) {
        String message = "";
        if (bDeleteAll) {
            message = "你想删除所有的入侵警报吗？";
        } else {
            message = "你想" + time + "这条入侵警报吗？";
        }
        NormalImageDialog dialog = new NormalImageDialog(this, R.drawable.bj, "入侵警报", message, "删除", "取消", false, false);
        dialog.setCancelable(false);
        dialog.setListener(new NormalImageDialog.NormalImageListener() {
            @Override
            public void agree() {
                // The loop only reads beanList, so delete-all can pass mPictureBeanList itself.
                for (int i = 0; i < beanList.size(); i++) {
                    mPictureDaoUtils.deletePrivacyPicture(beanList.get(i));
                }
                showTip("删除完成！");
                // Calls onResume directly to query the DAO again and rebuild the list and count.
                onResume();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.backImageView, R.id.deleteAllLayout, R.id.openingBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.openingBtn:
                // With no token, opens LoginActivity with loginType 1 and returns before the
                // purchase screen.
                if (mToken.equals("")) {
                    showTip("请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginType", 1);
                    skipIntent(bundle, LoginActivity.class);
                    return;
                }
                // Logged-in users go to PurchaseActivityNext with purchaseType 1.
                Bundle bundle = new Bundle();
                bundle.putInt("purchaseType", 1);
                skipIntent(bundle, PurchaseActivityNext.class);
                break;
            case R.id.deleteAllLayout:
                // Ignored unless invasion is set and the list is non-empty. mainType is not
                // checked here, but the list is only loaded when it is 1.
                if (!mInvasion) return;
                if (mPictureBeanList != null && mPictureBeanList.size() > 0) {
                    deleteList(mPictureBeanList, "", true);
                }
                break;
        }
    }
}
