/*
 * Converts a bean into a field-name-to-value map for named SQL parameters.
 */
package com.calrarix.base.utils.sql;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.ReflectionUtils;

public class BeanUtils {

    /**
     * 将一个Bean转换为可以用于命名更新或查询的Map，值为null的属性不放入
     */
    public static Map<String,Object> bean2Map(Object bean) {
        Map<String,Object> map = new HashMap<>();
        // doWithFields also walks superclass fields; a null value is left out, so its key is
        // absent rather than mapped to null.
        ReflectionUtils.doWithFields(bean.getClass(),field -> {
            String name = field.getName();
            field.setAccessible(true);
            Object value = field.get(bean);
            if(value != null) {
                map.put(name, value);
            }
        });
        return map;
    }

}
