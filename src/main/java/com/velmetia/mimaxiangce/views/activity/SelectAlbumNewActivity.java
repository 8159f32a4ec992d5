/*
 * Offers the same two-column "move to" album grid as SelectAlbumActivity, for the type in the
 * "mainType" extra, but it takes a whole List of FeatureBean as a sticky EventBus event. Tapping
 * an album hands that list and the album to AlbumUtils.insertAlbum. New albums can be created
 * without any VIP check. After each insert or create, onResume is called directly to re-query the
 * albums and refresh the grid.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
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

public class SelectAlbumNewActivity extends ExtendBaseActivity {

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
     * Starts as an empty list and is replaced by the event's list in onFeatureListEvent.
     */
    List<FeatureBean> featureBeanList = new ArrayList<>();

    List<AlbumInfoBean> albumInfoBeanList;

    AlbumUtils mAlbumUtils;

    @Override
    protected int getContentViewLayout() {
        // It shares the layout with SelectAlbumActivity, so the binding class looks up the same
        // ids.
        return R.layout.activity_select_album;
    }

    @Override
    protected void initViews() {
        titleTextView.setText("移动至");
        mMainType = getIntent().getExtras().getInt("mainType");
        // A sticky list posted before this screen opened is delivered as soon as the activity
        // registers.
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
                // A direct onResume call re-queries the database so the grid shows the change at
                // once.
                onResume();
            }

            @Override
            public void createAlbum() {
                // Unlike SelectAlbumActivity, creation does not depend on VIP status or on how
                // many albums exist.
                final NormalDialog dialog = new NormalDialog(SelectAlbumNewActivity.this,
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
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFeatureListEvent(List<FeatureBean> featureBeanList) {    //接收FeatureBean列表事件
        // clear() empties whatever list was held before, whether the first empty list or an
        // earlier event's list. The field then points at the event's own list with no copy made.
        this.featureBeanList.clear();
        this.featureBeanList = featureBeanList;
    }

    @OnClick(R.id.backImageView)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        albumInfoBeanList = greenDaoUtils.queryAlbumList(mMainType);
        // A null or empty query leaves the adapter's current data in place.
        if (albumInfoBeanList != null && albumInfoBeanList.size() > 0) {
            adapter.updateDatas(albumInfoBeanList);
        }
    }

    @Override
    protected void onDestroy() {
        // This matches the register in initViews, so no sticky list is delivered after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
