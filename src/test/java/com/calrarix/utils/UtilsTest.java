/*
 * Tests utilities that run without a database: templates from the classpath, ConfigCache lookups
 * with defaults and its debug hook, DoubleUtils arithmetic with nulls and rounding,
 * AttachmentFormat sizes and JsonObjectUtils. refused here takes any RuntimeException and is
 * shared with the other utils tests.
 */
package com.calrarix.utils;

import com.calrarix.base.attachment.utils.AttachmentFormat;
import com.calrarix.base.utils.sql.TemplateUtils;
import com.calrarix.cache.ConfigCache;
import com.google.gson.JsonObject;
import com.michael.utils.gson.JsonObjectUtils;
import com.michael.utils.number.DoubleUtils;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * 不需要数据库的工具类
 */
public class UtilsTest {

    @Test
    public void templateFromClasspath() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("name", "张三");
        data.put("items", Arrays.asList(1, 2));
        // The template is expected to render the name and the size of items, 2.
        assertEquals("你好，张三！共2项", TemplateUtils.getTemplate("template/utils_test.ftl", data));
        refused(() -> TemplateUtils.getTemplate("template/none.ftl", data), "模板不存在：template/none.ftl");
    }

    @Test
    public void configCache() {
        // log.days is set to 30 in the test configuration.
        assertEquals("30", ConfigCache.get("log.days"));
        String key = "none." + System.nanoTime();
        assertEquals("默认", ConfigCache.get(key, "默认"));
        // Asked again with no default, the key still gives 默认, so the default given first is
        // expected to stay for that key.
        assertEquals("默认", ConfigCache.get(key));
        // A key that exists ignores the default.
        assertEquals("30", ConfigCache.get("log.days", "7"));
        // 测试配置中sys.debug=true
        AtomicBoolean debug = new AtomicBoolean();
        ConfigCache.executeIfDebug(debug::set);
        assertTrue(debug.get());
    }

    @Test
    public void doubleUtils() throws Exception {
        // Exact comparisons with delta 0: plain double 0.1 + 0.2 gives 0.30000000000000004, so add
        // must not rely on plain double addition.
        assertEquals(0.3, DoubleUtils.add(0.1, 0.2), 0);
        assertEquals(6.6, DoubleUtils.add(1.1, null, 2.2, 3.3), 0);
        // Nulls count as zero, here and in the four-argument add above.
        assertEquals(0, DoubleUtils.add((Double) null, null), 0);
        assertEquals(0.7, DoubleUtils.sub(1.0, 0.3), 0);
        assertEquals(3.63, DoubleUtils.multiply(1.1, 3.3), 0);
        // Without a scale, 1 / 3 gives three decimals, 0.333.
        assertEquals(0.333, DoubleUtils.divide(1.0, 3.0), 0);
        // UP rounds away from zero, so 0.333… at two places becomes 0.34.
        assertEquals(0.34, DoubleUtils.divide(1.0, 3.0, 2, RoundingMode.UP), 0);
        assertEquals(0.6667, DoubleUtils.divide(2.0, 3.0, 4, RoundingMode.HALF_UP), 0);
        // Grouping commas are accepted.
        assertEquals(1234.5, DoubleUtils.parse("1,234.5"), 0);
        assertEquals(5, DoubleUtils.parse(null, 5), 0);
        refused(() -> DoubleUtils.parse("abc"), "对象无法被格式化为数字：abc");
    }

    @Test
    public void attachmentFormat() {
        assertEquals("999B", AttachmentFormat.format(999));
        // Sizes come out as a whole number with a unit: 1500 bytes show as 1KB.
        assertEquals("1KB", AttachmentFormat.format(1500));
        assertEquals("4TB", AttachmentFormat.format(4_000_000_000_000L));
    }

    @Test
    public void jsonObjectUtils() throws Exception {
        JsonObject o = JsonObjectUtils.addStringProperty("pwd", "123");
        assertEquals("123", JsonObjectUtils.getStringProperty(o, "pwd"));
        assertNull(JsonObjectUtils.getStringProperty(o, "none"));
        // The object holds only the pwd property just added.
        assertEquals("{\"pwd\":\"123\"}", o.toString());
        refused(() -> JsonObjectUtils.addStringProperty("", "v"), "key不能为空");
    }

    /**
     * Like Runnable but may throw checked exceptions, so calls such as read and DoubleUtils.parse
     * can be passed as lambdas.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Catches any RuntimeException, wider than the parameter tests' version; the AssertionError
     * from fail is not caught, so a call that succeeds fails the test, and checked exceptions
     * propagate.
     */
    static void refused(Call call, String message) throws Exception {
        try {
            call.run();
            fail("应被拒绝：" + message);
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
