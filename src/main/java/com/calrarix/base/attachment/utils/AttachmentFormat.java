/*
 * Turns a byte count into a short size label using decimal steps of 1000, choosing the largest
 * unit the value reaches and dividing with integer truncation.
 */
package com.calrarix.base.attachment.utils;

/**
 * @Description 附件格式化
 */
public class AttachmentFormat {
    private static long BYTE = 1;
    private static long KB = 1000 * BYTE;
    private static long MB = 1000 * KB;
    private static long GB = 1000 * MB;
    private static long TB = 1000 * GB;

    /**
     * Example: 1,500,000 is at least MB but below GB, so it returns "1MB"; a negative size falls
     * into the first branch and keeps its sign, as in "-5B".
     */
    public static String format(long size) {
        if (size < KB) {
            return size + "B";
        } else if (size >= KB && size < MB) {
            return (size / KB) + "KB";
        } else if (size >= MB && size < GB) {
            return (size / MB) + "MB";
        } else if (size >= GB && size < TB) {
            return (size / GB) + "GB";
        } else {
            return (size / TB) + "TB";
        }
    }
}
