/*
 * Parses date text into a Date, choosing the pattern from the trimmed length.
 */
package com.michael.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 解析yyyy-MM-dd或yyyy-MM-dd HH:mm:ss格式的日期
     */
    public static Date parse(String value) {
        // Null or blank input yields null rather than an error.
        if (value == null || value.trim().isEmpty()) return null;
        // Anything longer than the 10 characters of yyyy-MM-dd is parsed with the time pattern.
        String pattern = value.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            // A new SimpleDateFormat is created on each call, since that class is not thread-safe.
            return new SimpleDateFormat(pattern).parse(value.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式不正确！" + value);
        }
    }
}
