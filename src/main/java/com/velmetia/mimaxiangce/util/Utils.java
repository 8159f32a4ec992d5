/*
 * Compares dotted version strings segment by segment; only -1, 0 or 1 is returned.
 */
package com.velmetia.mimaxiangce.util;

/**
 * Misc helpers.
 */
public class Utils {

    /**
     * 比较版本号，如 "1.2.10" 与 "1.2.9"：逐段按数字比较，缺少的段按 0 算。
     *
     * @return 正数 v1 较新，0 相同，负数 v1 较旧
     */
    public static int compareVersion(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        s = s.trim();
        // A blank segment counts as 0, so "1..2" reads as 1.0.2. A non-numeric segment such as
        // "2a" makes Integer.parseInt throw NumberFormatException.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }
}
