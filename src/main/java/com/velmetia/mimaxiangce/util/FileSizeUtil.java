/*
 * Measures a file, or a folder's contents recursively, in bytes. It converts the total to B, KB,
 * MB or GB using powers of 1024 and rounds half-up to two decimals. getFileOrFilesSize takes the
 * file length or the folder sum, formatFileSize divides by the unit, and BigDecimal does the
 * rounding. A missing path gives 0.
 */
package com.velmetia.mimaxiangce.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * File or folder size in a chosen unit.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;    // 字节
    public static final int SIZETYPE_KB = 2;   // KB
    public static final int SIZETYPE_MB = 3;   // MB
    public static final int SIZETYPE_GB = 4;   // GB

    /**
     * 获取文件或文件夹大小
     *
     * @param filePath 路径
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize;
        if (file.isDirectory()) {
            blockSize = getFileSizes(file);
        } else {
            blockSize = file.length();
        }
        // 保留两位小数
        return new BigDecimal(formatFileSize(blockSize, sizeType))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 文件夹内所有文件大小之和
    private static long getFileSizes(File dir) {
        long size = 0;
        File[] list = dir.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error; counting that as 0 lets
        // the outer sum go on.
        if (list == null) {
            return 0;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                size += getFileSizes(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * Any sizeType other than 2, 3 or 4 returns bytes. For example, 1,572,864 bytes with
     * SIZETYPE_MB gives 1.5, and 1,000 bytes with SIZETYPE_KB gives 0.9765625, which rounds to
     * 0.98.
     */
    private static double formatFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return (double) size;
        }
    }
}
