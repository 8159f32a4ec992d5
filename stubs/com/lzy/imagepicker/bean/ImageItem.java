/*
 * Stand-in for com.lzy.imagepicker ImageItem (outside library, not served here):
 * one picked picture as returned by ImageGridActivity in "extra_result_items".
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;       // 文件名
    public String path;       // 绝对路径
    public String mimeType;   // 如 image/jpeg
}
