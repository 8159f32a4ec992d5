/*
 * Shows the photos stored for one album, loaded through AlbumGreenDaoUtils, as a list or a
 * three-column grid, and lets the user select, export, move, delete, shoot or import photos. The
 * album arrives as a sticky AlbumInfoBean from EventBus. onResume then reloads the photos from the
 * database, reverses them and resets the selection each time the screen comes back. Selection
 * lives in each bean's isChecked flag together with selectedCount and isSelectAll, and edit mode
 * swaps which toolbar and bottom buttons are visible. In cover mode a tap hands the chosen photo
 * back to the caller instead of opening it. onStop and onRestart together send the user to an
 * unlock screen when the app returns from the background.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.dialog.DeleteImageDialog;
import com.velmetia.mimaxiangce.dialog.DeletePictureDialog;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.util.ImageSaveUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.velmetia.mimaxiangce.util.StringUtil;
import com.velmetia.mimaxiangce.views.adapter.AlbumAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.BaseActivity;
import com.gallatix.wallet.core.utils.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity {
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.rightTextView)
    TextView rightTextView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.choseImageView)
    ImageView choseImageView;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.outLayout)
    LinearLayout outLayout;
    @BindView(R.id.moveLayout)
    LinearLayout moveLayout;
    @BindView(R.id.deleteLayout)
    LinearLayout deleteLayout;
    @BindView(R.id.takeLayout)
    LinearLayout takeLayout;
    @BindView(R.id.importLayout)
    LinearLayout importLayout;
    @BindView(R.id.leftTextView)
    TextView leftTextView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    /**
     * Passed unchanged to AlbumImageActivity and SelectAlbumNewActivity; read from the "mainType"
     * extra, defaulting to 0 when it is absent.
     */
    int mMainType;
    /**
     * true selects the single-column list and false the three-column grid; persisted under
     * "viewStatus" so the next visit opens in the same layout.
     */
    private boolean mViewStatus = false;
    /**
     * When true, tapping an item toggles its check mark instead of opening the viewer.
     */
    private boolean editorStatus = false;
    private boolean isSelectAll = false;
    private int selectedCount = 0;
    private boolean isCover = false;
    /**
     * Static, so it is shared by every instance. It is set to false in onStop only when no process
     * of this package is in the foreground, and is read and reset in onRestart.
     */
    static boolean mActive = true;
    static boolean mCamera;
    /**
     * Stays null until an album is known, and is replaced by a fresh database query on every
     * onResume.
     */
    List<FeatureBean> featureList;
    AlbumAdapter mAdapter;
    AlbumInfoBean mAlbumInfoBean;//从上一页面传来的对象
    AlbumUtils mAlbumUtils;
    AlbumGreenDaoUtils greenDaoUtils;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        // getExtras() must not be null here. A missing "cover" extra means normal mode.
        isCover = getIntent().getExtras().getBoolean("cover", false);
        mMainType = getIntent().getExtras().getInt("mainType");
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.xzz);
        // With a main-thread subscriber, register delivers any sticky AlbumInfoBean at once, so
        // mAlbumInfoBean is already set when the null check below runs.
        EventBus.getDefault().register(this);
        // mCamera starts true so that returning from the background asks for the unlock screen.
        // Starting the picker sets it to false to skip that once.
        mCamera = true;
        mAlbumUtils = new AlbumUtils(this);
        greenDaoUtils = AlbumGreenDaoUtils.getInstance(this);
        // Without an album, featureList and mAdapter stay null and only the empty layout is shown.
        if (mAlbumInfoBean != null) {
            featureList = greenDaoUtils.queryFeatureList(mAlbumInfoBean.getAlbum_id());
            stateView();
        }
        updateEmptyView(featureList);
        // Cover mode only picks a photo, so the edit button and the take/import bar are hidden.
        if (isCover) {
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视图状态
     */
    private void stateView() {
        // Builds a new adapter on every call. Check marks survive because they are stored on the
        // beans, not in the adapter.
        mAdapter = new AlbumAdapter(this);
        mViewStatus = BeanBase.getBoolean("viewStatus", false);
        // Only the grid adds a spacing decoration; the one an earlier grid added goes first.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        if (mViewStatus) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            choseImageView.setImageResource(R.drawable.bgg);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
            choseImageView.setImageResource(R.drawable.lbb);
        }
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the layout mode together with the data.
        mAdapter.updateDatas(featureList, mViewStatus);
        mAdapter.mListener = new AlbumAdapter.ItemListerner() {
            @Override
            public void itemClicked(List<FeatureBean> featureBeanlist, FeatureBean featureBean, int position) {
                // The picked bean travels as a sticky event and the result intent carries no
                // extras, so the caller must read the photo from EventBus.
                if (isCover) {
                    Intent intent = new Intent();
                    EventBus.getDefault().postSticky(featureBean);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // In edit mode, selectedCount counts the checked items. It must stay equal to the
                // number of beans with isChecked set, because the export, move and delete buttons
                // test selectedCount == 0.
                if (editorStatus) {
                    FeatureBean bean = featureBeanlist.get(position);
                    if (!bean.getIsChecked()) {
                        selectedCount += 1;
                        bean.setIsChecked(true);
                        // Example: with three items and two already checked, checking the third
                        // makes selectedCount 3, equal to the size, so the label switches to
                        // deselect-all.
                        if (selectedCount == featureBeanlist.size()) {
                            isSelectAll = true;
                            leftTextView.setText("取消全选");
                        }
                    } else {
                        // Unchecking any single item always clears the select-all state.
                        bean.setIsChecked(false);
                        selectedCount -= 1;
                        isSelectAll = false;
                        leftTextView.setText("全选");
                    }
                    mAdapter.notifyDataSetChanged();


                    titleTextView.setText("已选" + selectedCount + "项");
                } else {  //跳转查看大图
                    // The position is an index into the list as the adapter holds it, which
                    // onResume has reversed. The beans follow as sticky events, so the viewer
                    // still receives them although they are posted after it starts.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("mainType", mMainType);
                    skipIntent(bundle, AlbumImageActivity.class);
                    EventBus.getDefault().postSticky(featureBean);
                    EventBus.getDefault().postSticky(featureList);
                    EventBus.getDefault().postSticky(mAlbumInfoBean);
                }

            }
        };
    }

    /**
     * Sticky, so an album posted before this activity registered is still delivered; each delivery
     * replaces the current album and title.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageAlbumEvent(AlbumInfoBean event) {
        this.mAlbumInfoBean = event;
        titleTextView.setText(mAlbumInfoBean.getAlbum_name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        greenDaoUtils = AlbumGreenDaoUtils.getInstance(this);
        if (mAlbumInfoBean != null) {
            // Reloading on every resume picks up photos that other screens moved, deleted or
            // imported.
            featureList = greenDaoUtils.queryFeatureList(mAlbumInfoBean.getAlbum_id());
            updateEmptyView(featureList);
            // The query result is reversed before it reaches the adapter, so item positions here
            // are in reversed database order.
            Collections.reverse(featureList);
            if (featureList != null && featureList.size() > 0) {
                // Fresh beans carry no selection, so the counters go back to zero along with the
                // old check marks.
                selectedCount=0;
                clearAll();
                mAdapter.updateDatas(featureList, mViewStatus);
            }else {
                // An empty album cannot stay in edit mode, so the normal toolbar and adapter mode
                // are restored.
                hideLayout();
                editorStatus = false;
                mAdapter.setEditMode(0);
            }
        }
    }

    @OnClick({R.id.backImageView, R.id.rightImageView, R.id.rightTextView, R.id.choseImageView, R.id.leftTextView, R.id.outLayout, R.id.moveLayout, R.id.deleteLayout, R.id.takeLayout, R.id.importLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.leftTextView:
                selectAllMain();
                break;
            //右上角按钮
            case R.id.rightImageView:
                if (featureList.size() <= 0) {
                    showTip("请先添加照片~");
                    return;
                }
                // Entering edit mode swaps back and edit for select-all and cancel, and swaps
                // take/import for export, move and delete.
                backImageView.setVisibility(View.GONE);
                rightImageView.setVisibility(View.GONE);
                leftTextView.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.VISIBLE);
                outLayout.setVisibility(View.VISIBLE);
                moveLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                takeLayout.setVisibility(View.GONE);
                importLayout.setVisibility(View.GONE);
                rightTextView.setText("取消");
                leftTextView.setText("全选");
                editorStatus = true;
                mAdapter.setEditMode(1);
                break;
            case R.id.rightTextView:
                hideLayout();
                // Cancel leaves edit mode and unchecks everything. selectedCount returns to 0.
                editorStatus = false;
                mAdapter.setEditMode(0);
                clearAll();
                break;
            //切换视图
            case R.id.choseImageView:
                // Flips between list and grid and saves the choice so stateView reads the new
                // value.
                if (mViewStatus) {
                    mViewStatus = false;
                } else {
                    mViewStatus = true;
                }
                BeanBase.saveBoolean("viewStatus", mViewStatus);
                // Switching layout also leaves edit mode and drops the selection before stateView
                // builds a new adapter in the chosen layout.
                hideLayout();
                editorStatus = false;
                clearAll();
                stateView();
                break;
            //导出
            case R.id.outLayout:
                if (selectedCount==0) {
                    showTip("请选择要导出的照片~");
                    return;
                }
                saveImageList();
                break;
            //移动
            case R.id.moveLayout:
                if (selectedCount==0) {
                    showTip("请选择要移动的照片~");
                    return;
                }
                moveList();
                break;
            //删除
            case R.id.deleteLayout:
                    if (selectedCount==0) {
                        showTip("请选择要删除的照片~");
                        return;
                    }
                    // The confirmation text includes the current selectedCount; nothing is removed
                    // until the user confirms.
                    final DeletePictureDialog deletePictureDialog = new DeletePictureDialog(this, "您是否想将这" + selectedCount + "项照片删除？");
                    deletePictureDialog.mListener = new DeletePictureDialog.PictureListener() {
                        @Override
                        public void deletePicture() {
                            deleteList();
                            showTip("删除成功");
                            deletePictureDialog.dismiss();
                        }

                    };
                    deletePictureDialog.show();
                break;
            //相机
            case R.id.takeLayout:
                // The "TAKE" extra makes the picker open in camera mode; otherwise this matches
                // the import branch.
                Intent takeIntent = new Intent(this, ImageGridActivity.class);
                takeIntent.putExtra("TAKE", true);
                // IMAGE_PICKER is the request code that onActivityResult checks for both the camera
                // path and the import path.
                mCamera = false;
                startActivityForResult(takeIntent, MainActivity.IMAGE_PICKER);
                break;
            case R.id.importLayout:
                mCamera = false;
                startActivityForResult(new Intent(this, ImageGridActivity.class), MainActivity.IMAGE_PICKER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled. Any other result, including cancel, does nothing,
        // while a 1004 without data or with another request code shows the no-data tip.
        if (resultCode == 1004) {
            if (data != null && requestCode == MainActivity.IMAGE_PICKER) {
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images.size() > 0) {
                    // Stores the picked images into this album, passing the current photo count;
                    // the success dialog appears only when this returns true.
                    boolean addFeature = mAlbumUtils.inAlbumAddFeatureBean(images, mAlbumInfoBean, this, featureList.size());
                    if (addFeature) {
                        // The success dialog is shown 500 ms later on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                importTips(images);
                            }
                        }, 500);
                    }
                }

            } else {
                showTip("没有数据");
            }
        }
    }

    /**
     * 导入成功提示
     * */
    private void importTips(final ArrayList<ImageItem> images) {
        // On confirm, asks whether to delete the imported originals from the device, then calls
        // onResume to reload the list with the new photos.
        NormalImageDialog dialog = new NormalImageDialog(this, R.drawable.wanc, "完成", "您已经成功导入至相册\n"+mAlbumInfoBean.getAlbum_name(), "确定", "", true, true);
        dialog.setCancelable(false);
        dialog.setListener(new NormalImageDialog.NormalImageListener() {
            @Override
            public void agree() {
              deletTips(images);
               onResume();
            }
        });
        dialog.show();
    }
    /**
     * 删除照片
     * */
    private void deletTips(final ArrayList<ImageItem> paths) {
        // The preview uses the first picked path, so paths must hold at least one item;
        // onActivityResult only gets here when images is non-empty.
        DeleteImageDialog dialog = new DeleteImageDialog(this, paths.get(0).path, "允许删除这张照片？", "这些照片将从本地相册中删除", "删除", "不允许");
        dialog.setCancelable(false);
        dialog.setListener(new DeleteImageDialog.NormalImageListener() {
            @Override
            public void agree() {
                showLoadinDialog();
                // Shows a loading dialog and, 3000 ms later, deletes each picked file on the main
                // thread. Each result is only logged, and the loading dialog closes afterwards.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (paths!=null&&paths.size()>0) {
                            for (int i = 0; i < paths.size(); i++) {
                             boolean flag=   ImageSaveUtils.deleteImage(paths.get(i).path);
                                LogUtils.d("delete","是否成！"+flag);
                            }
                        }
                        dimissLoadinDialog();
                    }
                }, 3000);
            }
        });
        dialog.show();
    }

    /**
     * 列表导出
     */
    private void saveImageList() {
        List<FeatureBean> featureBeans = new ArrayList<>();
        // Walks the adapter list from the end, so featureBeans holds the checked photos in reverse
        // display order.
        for (int i = mAdapter.getFeatureBeanList().size(); i > 0; i--) {
            FeatureBean bean = mAdapter.getFeatureBeanList().get(i - 1);
            if (bean.getIsChecked()) {
                featureBeans.add(bean);
            }
        }
        // size counts down once per bean before each save. Example: with three photos selected,
        // saveFile receives 2, 1 and then 0.
        int size = featureBeans.size();

        for (int i = 0; i < featureBeans.size(); i++) {
            --size;
            FeatureBean bean = featureBeans.get(i);
           // Each bean gets its own ImageSaveUtils and listener. When saveSuccess runs, it offers
           // to delete the checked photos through deleteList.
           final ImageSaveUtils imageSaveUtils = new ImageSaveUtils(this);
            imageSaveUtils.imageSaveListener = new ImageSaveUtils.ImageSaveListener() {
                @Override
                public void saveSuccess() { //保存成功时提示
                    NormalImageDialog dialog = new NormalImageDialog(AlbumActivity.this, R.drawable.wanc, "导出完成", "您是否想将已经导出的照片删除？", "删除", "取消", false, true);
                    dialog.setCancelable(false);
                    dialog.setListener(new NormalImageDialog.NormalImageListener() {
                        @Override
                        public void agree() {
                            deleteList();
                            showTip("删除成功");
                        }
                    });
                    dialog.show();
                }
            };
            // The stored photo bytes are decoded to a bitmap before being written out.
            imageSaveUtils.saveFile(this, StringUtil.getBitmapFromByte(bean.getFeatureByte()), size, imageSaveUtils.imageSaveListener);
        }
    }

    /**
     * 列表移动到其他相册
     */
    private void moveList() {
        List<FeatureBean> transList = new ArrayList<>();
        //将要移动的照片保存到列表里
        for (int i = mAdapter.getFeatureBeanList().size(); i > 0; i--) {
            FeatureBean bean = mAdapter.getFeatureBeanList().get(i - 1);
            if (bean.getIsChecked()) {
                transList.add(bean);
            }
        }
        if (transList.size()>0) {
            // SelectAlbumNewActivity receives the beans to move as a sticky list; with nothing
            // checked, no screen opens.
            EventBus.getDefault().postSticky(transList);
            Bundle bundle = new Bundle();
            bundle.putInt("mainType", mMainType);
            skipIntent(bundle, SelectAlbumNewActivity.class);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除照片
     */
    private void deleteList() {
        // Walking backwards lets remove() drop items without shifting the positions still to be
        // visited. Each removal also lowers selectedCount and deletes the database record.
        for (int i = mAdapter.getFeatureBeanList().size(); i > 0; i--) {
            FeatureBean featureBean = mAdapter.getFeatureBeanList().get(i - 1);
            if (featureBean.getIsChecked()) {
                mAdapter.getFeatureBeanList().remove(featureBean);
                selectedCount--;
                mAlbumUtils.deletFeature(featureBean);
            }
        }
        // After a full pass every checked item has been removed, so the title normally shows a
        // count of 0.
        titleTextView.setText("已选" + selectedCount + "项");
        // Once the album is empty, onResume reloads it, which shows the empty layout and leaves
        // edit mode.
        if (mAdapter.getFeatureBeanList().size() == 0)
            onResume();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 还原
     */
    private void hideLayout() {
        // Restores the non-edit toolbar and bottom bar; mAlbumInfoBean must be non-null for the
        // title line.
        leftTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        backImageView.setVisibility(View.VISIBLE);
        // The edit button stays hidden in cover mode, matching initViews.
        if (isCover)
            rightImageView.setVisibility(View.GONE);
        else
            rightImageView.setVisibility(View.VISIBLE);

        outLayout.setVisibility(View.GONE);
        moveLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        takeLayout.setVisibility(View.VISIBLE);
        importLayout.setVisibility(View.VISIBLE);
        titleTextView.setText(mAlbumInfoBean.getAlbum_name());
    }

    /**
     * 清除所有
     */
    private void clearAll() {
        // Resets the title and both counters and clears every check mark; it does not refresh the
        // adapter itself.
        titleTextView.setText(mAlbumInfoBean.getAlbum_name());
        isSelectAll = false;
        selectedCount = 0;
        int size = mAdapter.getFeatureBeanList().size();
        for (int i = 0; i < size; i++) {
            mAdapter.getFeatureBeanList().get(i).setIsChecked(false);
        }
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // mAdapter is null when no album was delivered, so select-all does nothing then.
        if (mAdapter == null)
            return;
        // Toggles between checking and unchecking every item, based on isSelectAll.
        if (!isSelectAll) {
            int size = mAdapter.getFeatureBeanList().size();
            for (int index = 0; index < size; index++) {
                FeatureBean featureBean = mAdapter.getFeatureBeanList().get(index);
                featureBean.setIsChecked(true);
            }
            // Select-all makes selectedCount equal to the item count, matching the rule kept by
            // itemClicked.
            selectedCount = mAdapter.getFeatureBeanList().size();
            leftTextView.setText("取消全选");
            isSelectAll = true;
        } else {
            int size = mAdapter.getFeatureBeanList().size();
            for (int index = 0; index < size; index++) {
                FeatureBean featureBean = mAdapter.getFeatureBeanList().get(index);
                featureBean.setIsChecked(false);
            }
            selectedCount = 0;
            leftTextView.setText("全选");
            isSelectAll = false;
        }
        mAdapter.notifyDataSetChanged();
        titleTextView.setText("已选" + selectedCount + "项");
    }

    /**
     * 列表为空时显示空布局
     * */
    private void updateEmptyView(List<FeatureBean> featureList) {
       // A null or empty list hides the RecyclerView and shows the empty layout; any photo
       // reverses that.
       if (featureList!=null&&featureList.size()>0) {
           mRecyclerView.setVisibility(View.VISIBLE);
           emptyLayout.setVisibility(View.GONE);
       }else {
           mRecyclerView.setVisibility(View.GONE);
           emptyLayout.setVisibility(View.VISIBLE);
       }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // mActive is false only if the app left the foreground during onStop; it is set back to
        // true so the unlock check runs once per return.
        if (!mActive) {
            mActive = true;
            // Starting the image picker clears mCamera, so the return from it skips the lock once.
            if (mCamera) {
                jump();
            }
        }
        // Re-armed on every return, which comes before the picker's result is handled.
        mCamera = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping while another screen of this app is in front keeps mActive true, so moving
        // between screens never triggers the unlock screen.
        if (!isAppForeground(this)) {
            mActive = false;
        }
    }

    /**
     * Returns true only when a running process whose name equals this package has
     * IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private void jump() {
        // Maps the two stored flags to unlockType: both set gives 3, only isFalsePwd gives 2, and
        // only isSystemPwd gives 1. With neither flag set, no unlock screen opens.
        boolean isSystemPwd = BeanBase.getBoolean("isSystemPwd", false);
        boolean isFalsePwd = BeanBase.getBoolean("isFalsePwd", false);
        Bundle bundle = new Bundle();
        if (isSystemPwd && isFalsePwd) { //有图案密码也有假密码
            bundle.putInt("unlockType", 3);
            skipIntent(bundle, UnlockPwdActivity.class);
        } else if (isFalsePwd) { //只有假密码
            bundle.putInt("unlockType", 2);
            skipIntent(bundle, UnlockPwdActivity.class);
        } else if (isSystemPwd) { //只有图案密码
            bundle.putInt("unlockType", 1);
            skipIntent(bundle, UnlockPwdActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the register in initViews so EventBus no longer delivers events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
