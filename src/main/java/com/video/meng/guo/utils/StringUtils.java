/*
 * Null-tolerant checks. A whitespace-only string counts as blank, and two nulls count as equal.
 */
package com.video.meng.guo.utils;

/**
 * String checks.
 */
public class StringUtils {
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
