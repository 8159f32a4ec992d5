/*
 * Stand-in for the com.zl.library GsonUtils helper (outside library, not served here):
 * parses a JSON string into an object of the given class with Gson.
 */
package com.zl.library.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    // JSON 转对象
    public static <T> T getObjFromJSON(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
