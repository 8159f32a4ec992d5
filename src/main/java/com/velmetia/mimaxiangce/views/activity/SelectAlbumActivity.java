/*
 * Lists the albums of the type given by the "mainType" extra in a two-column grid; tapping one
 * hands the held FeatureBean and the chosen album to AlbumUtils.insertAlbum. That FeatureBean
 * arrives as a sticky EventBus event once initViews registers the activity, and only the most
 * recent one is kept. New albums are named in a NormalDialog. A VIP user may always create one,
 * while others may do so only while the type has no albums; otherwise an upgrade dialog leads to
 * the purchase screen. After an insert or a create, onResume is called directly so the list is
 * queried again from the database.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;
import com.velmetia.mimaxiangce.views.adapter.SelectAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAlbumActivity extends ExtendBaseActivity {

    /**
     * 界面处理handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SelectAlbumAdapter adapter;

    private int mMainType;

    AlbumGreenDaoUtils greenDaoUtils;

    /**
     * Holds at most one bean, set by onFeatureEvent. If no event has arrived yet, a tap passes
     * this list while it is still empty.
     */
    List<FeatureBean> featureBeanList = new ArrayList<>();

    /**
     * The last query result. It drives the grid and also decides the non-VIP creation limit in
     * createAlbum.
     */
    List<AlbumInfoBean> albumInfoBeanList;

    AlbumUtils mAlbumUtils;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_select_album;
    }

    @Override
    protected void initViews() {
        titleTextView.setText("移动至");
        // getInt gives 0 when the key is absent; as with the other screens, the intent must carry
        // extras.
        mMainType = getIntent().getExtras().getInt("mainType");
        // Registration comes before any tap can happen, and a sticky FeatureBean posted earlier is
        // delivered as soon as the activity registers.
        EventBus.getDefault().register(this);
        greenDaoUtils = AlbumGreenDaoUtils.getInstance(this);
        mAlbumUtils = new AlbumUtils(this);
        albumInfoBeanList = greenDaoUtils.queryAlbumList(mMainType);
        adapter = new SelectAlbumAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.updateDatas(albumInfoBeanList);
        adapter.mListener = new SelectAlbumAdapter.ItemListerner() {
            @Override
            public void itemClicked(AlbumInfoBean albumInfoBean) {
                mAlbumUtils.insertAlbum(albumInfoBean, featureBeanList, greenDaoUtils);
                // Calling onResume by hand re-reads the albums so the grid reflects the insert at
                // once.
                onResume();
            }

            @Override
            public void createAlbum() {
                // VIP users skip the album-count check and always get the create dialog.
                if (XiangCeApplication.isVip()) {
                    final NormalDialog dialog = new NormalDialog(SelectAlbumActivity.this,
                            "创建新相册", "", "保存", false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new NormalDialog.NormalListener() {
                        @Override
                        public void agree(String albumName) {
                            mAlbumUtils.createAlbum(albumName, mMainType);
                            showTip("相册创建成功！");
                            onResume();
                        }
                    });
                    dialog.show();
                } else {
                    // A non-VIP user may create an album only while the type has none. With one
                    // album stored the size is 1, so the check fails and openVip runs instead.
                    if (albumInfoBeanList == null || albumInfoBeanList.size() <= 0) {
                        final NormalDialog dialog = new NormalDialog(SelectAlbumActivity.this,
                                "创建新相册", "", "保存", false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new NormalDialog.NormalListener() {
                            @Override
                            public void agree(String albumName) {
                                mAlbumUtils.createAlbum(albumName, mMainType);
                                showTip("相册创建成功！");
                                // The re-query in onResume also refreshes albumInfoBeanList, so a
                                // non-VIP user's next create attempt sees the new album and hits
                                // the limit.
                                onResume();
                            }
                        });
                        dialog.show();
                    } else {
                        openVip();
                    }
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFeatureEvent(FeatureBean featureBean) {    //接收FeatureBean事件
        // Clearing first means a new sticky event replaces the earlier one and does not pile up
        // beside it.
        featureBeanList.clear();
        featureBeanList.add(featureBean);
    }

    @OnClick(R.id.backImageView)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        albumInfoBeanList = greenDaoUtils.queryAlbumList(mMainType);
        // A null or empty result leaves the adapter's current data as it was.
        if (albumInfoBeanList != null && albumInfoBeanList.size() > 0) {
            adapter.updateDatas(albumInfoBeanList);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super pairs with the register in initViews and stops events
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shown when a non-VIP user hits the album limit. Agreeing opens the purchase screen with
     * purchaseType 1, while the renewal screen uses 2.
     */
    private void openVip() {
        final NormalDialog dialog = new NormalDialog(SelectAlbumActivity.this,
                "已超出限制", "普通用户仅支持添加1个隐私相册和5张隐私相片。升级成为会员，隐私保护无限制！", "升级到会员", true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new NormalDialog.NormalListener() {
            @Override
            public void agree(String content) {
                Bundle bundle = new Bundle();
                bundle.putInt("purchaseType", 1);
                skipIntent(bundle, PurchaseActivityNext.class);
            }
        });
        dialog.show();
    }
}
