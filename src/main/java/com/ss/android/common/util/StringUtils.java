/*
 * Stateless null-tolerant string checks. isEmpty treats only null and zero length as empty, so a
 * string of spaces is not empty.
 */
package com.ss.android.common.util;

/**
 * String checks used all over the code.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Equality that takes two nulls as equal. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
