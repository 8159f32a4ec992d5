/*
 * Writes a Bitmap as a full-quality JPEG into the shared Pictures directory, asks the media
 * scanner to index it, and tells the listener only after the last picture of a batch. The caller
 * counts remaining down across calls, so several saves share one completion callback. The
 * constructor keeps nothing. deleteImage removes a file by path.
 */
package com.velmetia.mimaxiangce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Exports pictures to the public Pictures folder and deletes original files.
 */
public class ImageSaveUtils {

    public ImageSaveListener imageSaveListener;

    // 调用方以页面创建；保存时用 saveFile 传入的 context
    public ImageSaveUtils(Activity activity) {
    }

    /**
     * 保存图片到系统相册目录
     *
     * @param remaining 调用方倒数的剩余张数，为 0 时表示最后一张，保存后回调 saveSuccess
     */
    public void saveFile(Context context, Bitmap bitmap, int remaining, ImageSaveListener listener) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Adding remaining keeps names apart within a batch; two saves in the same millisecond get
        // names ending _1.jpg and _0.jpg.
        String fileName = System.currentTimeMillis() + "_" + remaining + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns early, so no scan is requested and saveSuccess
            // is not called even when remaining is 0.
            return;
        }
        // 通知图库扫描新文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        // Only the call with remaining 0 reports: for three pictures counted 2, 1, 0, the listener
        // fires once. A null listener is skipped.
        if (remaining == 0 && listener != null) {
            listener.saveSuccess();
        }
    }

    /**
     * 删除图片文件
     */
    public static boolean deleteImage(String path) {
        File file = new File(path);
        // Returns false both when the file does not exist and when the delete fails.
        return file.exists() && file.delete();
    }

    public interface ImageSaveListener {
        void saveSuccess();
    }
}
