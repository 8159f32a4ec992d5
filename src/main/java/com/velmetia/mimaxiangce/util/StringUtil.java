/*
 * Converts pictures between files, Bitmaps and byte arrays. Decoding from a path downsamples by
 * powers of two; the other two methods compress to bytes and decode bytes back, with null bytes
 * giving null.
 */
package com.velmetia.mimaxiangce.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for storing pictures as bytes.
 */
public class StringUtil {

    // 解码后的最长边上限，超出时按 inSampleSize 缩小
    private static final int MAX_SIDE = 2048;

    /**
     * 从文件解码图片，过大时缩小
     */
    public static Bitmap getBitmapFromPath(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles until both sides fit. For 5000x3000, 5000 is too big at 1, 2500 is still too big
        // at 2, and at 4 the size is 1250x750, so the picture decodes at a quarter of its width
        // and height.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Bitmap 转字节：有透明通道用 PNG，否则 JPEG
     */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap.hasAlpha()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            // PNG keeps the alpha channel, which JPEG cannot store; opaque pictures use JPEG at
            // quality 90 for smaller output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }

    /**
     * 字节转 Bitmap
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        if (temp == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(temp, 0, temp.length);
    }
}
