/*
 * Loads config.properties from the classpath once, when the class initializes, into an in-memory
 * Guava cache. The static getters and setters then read and update that cache. Values are
 * re-decoded as UTF-8. The sys.debug property sets a flag that callers can test directly or
 * through a callback.
 */
package com.calrarix.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.michael.utils.string.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * Description: 参数缓存类
 */
public final class ConfigCache {

    private static Cache<String, String> cache = CacheBuilder.newBuilder().build();

    /**
     * Stays false when the file is missing or fails to load, because it is assigned only after a
     * successful load.
     */
    private static boolean debug = false;

    static {
        Properties props = new Properties();
        InputStream resourceAsStream = ConfigCache.class.getClassLoader().getResourceAsStream("config.properties");
        if (resourceAsStream != null) {
            try (InputStream in = resourceAsStream) {
                props.load(in);
                props.forEach((k, v) -> {
                    if (k == null || v == null) {
                        return;
                    }
                    String utf8Value = null;
                    try {
                        // Properties.load reads bytes as ISO-8859-1, so re-encoding with that
                        // charset restores the raw bytes, which are then decoded as UTF-8 so
                        // non-Latin values read correctly.
                        utf8Value = new String(v.toString().getBytes("iso-8859-1"), "utf-8");
                        cache.put((String) k, utf8Value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                });
                debug = Boolean.parseBoolean(props.getProperty("sys.debug", "false"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String get(String key) {

        return cache.getIfPresent(key);
    }

    public static String get(String key, String value) {

        String v = cache.getIfPresent(key);
        // The default is stored and returned when the cached value is absent or judged empty;
        // Guava caches reject null values, so a null default makes put throw.
        if (StringUtils.isEmpty(v)) {
            cache.put(key, value);
            return value;
        } else {
            return v;
        }
    }

    public static void set(String key, String value) {

        cache.put(key, value);
    }

    public static boolean isDebug() {

        return debug;
    }

    /**
     * @param consumer param1(debug)
     */
    public static void executeIfDebug(Consumer<Boolean> consumer) {

        if (debug && consumer != null) consumer.accept(true);
    }
}
