/*
 * Stand-in for the Luban image compressor (top.zibin.luban, outside library, not served here).
 * Compresses one picture on a background thread: the longer side is sampled down to at most
 * 1280 px, the EXIF rotation is applied, and the result is written as JPEG (quality 60) to
 * getCacheDir()/luban_<time>.jpg. A file of ignoreBy KB or less, or one the filter refuses,
 * is handed back unchanged. Callbacks run on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    // 一次只压一张，避免同时解码多张大图
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "luban");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int ignoreBy = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        // 单位 KB
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        // 启动压缩
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final File cacheDir = context.getCacheDir();
            final String srcPath = path;
            final int leastKb = ignoreBy;
            final CompressionPredicate filter = predicate;
            final OnCompressListener callback = listener;

            if (callback != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onStart();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }
            }

            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(srcPath, leastKb, filter, cacheDir);
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(result);
                                }
                            });
                        }
                    } catch (final Throwable e) {
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(e);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private static File compress(String path, int leastKb, CompressionPredicate filter, File cacheDir)
            throws IOException {
        if (path == null) {
            throw new IOException("no path to compress");
        }
        File src = new File(path);
        if (filter != null && !filter.apply(path)) {
            return src;
        }
        if (!src.exists()) {
            throw new IOException("file not found: " + path);
        }
        if (src.length() <= ((long) leastKb << 10)) {
            return src;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a decodable image: " + path);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + path);
        }

        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        File out = new File(cacheDir, "luban_" + time + ".jpg");
        int n = 1;
        while (out.exists()) {
            out = new File(cacheDir, "luban_" + time + "_" + n++ + ".jpg");
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                throw new IOException("encode failed: " + path);
            }
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    // 读取 JPEG 的 EXIF 旋转角度，读不到按 0
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
