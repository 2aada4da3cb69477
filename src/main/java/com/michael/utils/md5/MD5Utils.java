/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes; a null value throws
 * NullPointerException.
 */
package com.michael.utils.md5;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5工具
 */
public class MD5Utils {

    public static String encode(String value) {
        return DigestUtils.md5DigestAsHex(value.getBytes(StandardCharsets.UTF_8));
    }
}
