/*
 * Null-tolerant string helpers in which null and whitespace-only text both count as empty.
 */
package com.michael.utils.string;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        // Trimmed before the check, so "  " counts as empty.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean equals(String a, String b) {
        // Two nulls are equal. Unlike isEmpty there is no trimming, so "a" and "a " differ.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 任意一个为空则返回true
     */
    public static boolean hasEmpty(String... values) {
        // With no arguments the loop does not run and false is returned.
        for (String value : values) {
            if (isEmpty(value)) return true;
        }
        return false;
    }

    public static String emptyDefault(String value, String defaultValue) {
        // A blank value is replaced as well as null, so "  " returns defaultValue.
        return isEmpty(value) ? defaultValue : value;
    }

    public static String decodeByUTF8(String value) {
        if (value == null) return null;
        try {
            // Also turns '+' into a space, so "a+b%20c" becomes "a b c".
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
