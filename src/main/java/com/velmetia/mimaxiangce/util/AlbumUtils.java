/*
 * Adds albums and pictures to the local database through the AlbumGreenDaoUtils singleton. For
 * users whom XiangCeApplication.isVip() rejects, it caps an album at five pictures; over the cap
 * it calls Constant.openVip and returns false. Accepted pictures are each compressed with Luban
 * and saved from the compression callback as a FeatureBean holding the image bytes, size,
 * dimensions and the album's id, name and creation time. A true return therefore means the
 * pictures passed the check, not that they are already stored. The other methods rename, move and
 * delete pictures and set album covers.
 */
package com.velmetia.mimaxiangce.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AlbumUtils {
    /**
     * The activity serves as context for the DAO singleton, for Luban and for the failure toast.
     */
    Activity mActivity;
    public AlbumUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Uses the first album of the given type, or creates one named 默认相册 if none exists, then adds
     * the images. Example for a non-VIP user: an album holding 3 pictures plus 3 new images gives
     * 6 > 5, so the upgrade screen opens and nothing is added.
     */
    public boolean createDefaultAlbum(ArrayList<ImageItem> images, int type, Context context) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        List<AlbumInfoBean> albumInfoBeans = utils.queryAlbumList(type);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // A new album is stored with type 1 when 0 is passed. The lookup above ran with the
        // caller's unmapped value.
        if (type == 0) {
            type = 1;
        }
        if (albumInfoBeans.size() <= 0) {
            AlbumInfoBean albumInfoBean = new AlbumInfoBean();
            albumInfoBean.setAlbum_name("默认相册");
            albumInfoBean.setCreate_time(formatter.format(new Date()));
            albumInfoBean.setAlbum_is_password(0);
            albumInfoBean.setType_album(type);

            // The new album row is written before the size check, so it stays even when false is
            // returned.
            utils.insertAlbum(albumInfoBean);
            if (XiangCeApplication.isVip()) {
                insertPictur(albumInfoBean, images, utils);
            } else {
                if (images.size() > 5) {
                    Constant.openVip(context);
                    return false;
                }
                insertPictur(albumInfoBean, images, utils);
            }
        } else {
            AlbumInfoBean albumInfoBean = albumInfoBeans.get(0);
            if (XiangCeApplication.isVip()) {
                insertPictur(albumInfoBean, images, utils);
            } else {
                // The existing count comes from the album's feature list as loaded with the query
                // above.
                if (albumInfoBean.getFeatureList().size() + images.size() > 5) {
                    Constant.openVip(context);
                    return false;
                }
                insertPictur(albumInfoBean, images, utils);
            }
        }
        return true;
    }

    /**
     * Here the caller supplies the album's current picture count in inumpicture. For example, 4
     * existing plus 2 new gives 6 > 5, so it returns false without inserting.
     */
    public boolean inAlbumAddFeatureBean(ArrayList<ImageItem> images, AlbumInfoBean albumInfoBean,
                                         Context context, int inumpicture) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        if (XiangCeApplication.isVip()) {
            insertPictur(albumInfoBean, images, utils);
        } else {
            if (inumpicture + images.size() > 5) {
                Constant.openVip(context);
                return false;
            }
            insertPictur(albumInfoBean, images, utils);
        }
        return true;
    }

    /**
     * Starts one Luban job per image, so pictures can be saved out of order. ignoreBy(100) leaves
     * files under 100 KB uncompressed. Paths rejected by the filter, such as .gif files, are
     * passed through as they are.
     */
    private void insertPictur(AlbumInfoBean albumInfoBean, ArrayList<ImageItem> images, AlbumGreenDaoUtils utils) {
        for (int i = 0; i < images.size(); i++) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            FeatureBean featureBean = new FeatureBean();
            // The anonymous listener needs an effectively final copy of the index to reach the
            // same ImageItem when it runs later.
            final int finalI = i;
            Luban.with(mActivity)
                    .load(images.get(i).path)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !(path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // TODO 压缩开始前调用，可以在方法内启动 loading UI
                            LogUtils.d("TODO", "TODO 压缩开始前调用，可以在方法内启动 loading UI");
                        }
                        @Override
                        public void onSuccess(File file) {

                            // The stored bytes and the width and height come from the compressed
                            // file, while the size is measured in MB on the original picker path.
                            Bitmap bitmap = StringUtil.getBitmapFromPath(file.toString());
                            featureBean.setFeatureByte(StringUtil.getBitmapByte(bitmap));
                            // The album id is written into featureId, which is how a picture is
                            // tied to its album.
                            featureBean.setFeatureId(albumInfoBean.getAlbum_id());
                            featureBean.setImportTime(formatter.format(new Date()));
                            featureBean.setSize(FileSizeUtil.getFileOrFilesSize(images.get(finalI).path, FileSizeUtil.SIZETYPE_MB));
                            // Falls back to image/jpeg when the picker gave no MIME type.
                            if(images.get(finalI).mimeType != null){
                                featureBean.setMimeType(images.get(finalI).mimeType);
                            }else{
                                featureBean.setMimeType("image/jpeg");
                            }
                            featureBean.setWidth(computeSize(file)[0]);
                            featureBean.setHeight(computeSize(file)[1]);

                            if(images.get(finalI).name != null){
                                featureBean.setName(images.get(finalI).name);
                            }else{
                                // Without a picker name, the last path segment of the compressed
                                // file is used, e.g. "/cache/abc.jpg" gives "abc.jpg".
                                featureBean.setName(getSubStr(file.toString(),1));
                            }
                            featureBean.setAlbumName(albumInfoBean.getAlbum_name());
                            featureBean.setAlbumCreateTime(albumInfoBean.getCreate_time());

                            // 压缩成功后保存压缩后的图片
                            utils.insertFeature(featureBean);
                        }

                        // Only the failing image is skipped, with a toast. The other images' jobs
                        // continue independently.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Toast.makeText(mActivity, "压缩失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Moves existing pictures into albumInfoBean rather than inserting new ones. It rewrites each
     * picture's featureId to the album id, clears its checked flag and updates it in place.
     */
    public void insertAlbum(AlbumInfoBean albumInfoBean, List<FeatureBean> featureBeans, AlbumGreenDaoUtils utils) {
        for (FeatureBean featureBean : featureBeans) {
            featureBean.setFeatureId(albumInfoBean.getAlbum_id());
            featureBean.setIsChecked(false);
            utils.updateFeature(featureBean);
        }
    }

    // 只解码图片边界，取得宽高
    private int[] computeSize(File file) {
        // Returns {width, height}. Decoding only the bounds allocates no pixel memory, and a file
        // that cannot be decoded yields -1 for both.
        int [] b = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getPath(),options);
        b[0] = options.outWidth;
        b[1] = options.outHeight;
        return b;
    }

    // 取路径末尾 num 段
    private static String getSubStr(String str, int num){
        String substr = "";
        // Each pass prepends the last segment with its slash and cuts it off, and the leading
        // slash is dropped at the end. For example, num=2 on "/x/a/b.png" gives "/b.png", then
        // "/a/b.png", and the method returns "a/b.png".
        for(int a = 0;a<num;a++){
            int index = str.lastIndexOf('/');
            substr = str.substring(index) + substr;
            str = str.substring(0,index);
        }

        return substr.substring(1);
    }

    /**
     * Creates an empty album with no password and the current time in the same 年月日 format. A type
     * of 0 is stored as 1.
     */
    public void createAlbum(String name, int type) {
        AlbumInfoBean albumInfoBean;
        if (type == 0) {
            type = 1;
        }
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        albumInfoBean = new AlbumInfoBean();
        albumInfoBean.setAlbum_name(name);
        albumInfoBean.setCreate_time(formatter.format(new Date()));
        albumInfoBean.setAlbum_is_password(0);
        albumInfoBean.setType_album(type);
        utils.insertAlbum(albumInfoBean);
    }

    /**
     * Replaces the cover with the given encoded image bytes and persists the album.
     */
    public void updataAlbumCover(AlbumInfoBean albumInfoBean, byte[] bitmap_to_byte) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        albumInfoBean.setAlbum_cover(bitmap_to_byte);
        utils.updateAlbum(albumInfoBean);
    }

    public void deletFeature(FeatureBean featureBean) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        utils.deleteFeature(featureBean);
    }

    /**
     * Deletes one row per call, so an interrupted loop leaves the earlier deletions done.
     */
    public void deletListFeature(List<FeatureBean> isCheckedFeatures) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        for (FeatureBean featureBean : isCheckedFeatures) {
            utils.deleteFeature(featureBean);
        }
    }

    public void updataNameFeature(FeatureBean featureBean, String name) {
        AlbumGreenDaoUtils utils = AlbumGreenDaoUtils.getInstance(mActivity);
        featureBean.setName(name);
        utils.updateFeature(featureBean);
    }
}
