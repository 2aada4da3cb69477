/*
 * Converts objects into VO instances. The target class is created, same-named properties are
 * copied (optionally only the names added with addProperties), and then an optional callback runs.
 * Builders are configured fluently and hold their settings for every later wrap call.
 */
package com.michael.core.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanUtils;

/**
 * 将实体对象转换为VO：复制同名属性（可限定属性），然后执行回调
 */
public class BeanWrapBuilder {

    private BeanWrapCallback callback;

    private Set<String> properties;

    public static BeanWrapBuilder newInstance() {
        return new BeanWrapBuilder();
    }

    public BeanWrapBuilder setCallback(BeanWrapCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Calls add up, and duplicates collapse in the set.
     */
    public BeanWrapBuilder addProperties(String... names) {
        if (properties == null) properties = new HashSet<>();
        properties.addAll(Arrays.asList(names));
        return this;
    }

    public <T> T wrap(Object entity, Class<T> clazz) {
        if (entity == null) return null;
        T vo = BeanUtils.instantiateClass(clazz);
        // With no property list, every readable source property with a writable same-named target
        // property is copied.
        if (properties == null) {
            BeanUtils.copyProperties(entity, vo);
        } else {
            // Every target property not named is ignored, so addProperties("id","name") copies
            // only id and name.
            List<String> ignores = new ArrayList<>();
            for (java.beans.PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(clazz)) {
                if (!properties.contains(pd.getName())) ignores.add(pd.getName());
            }
            BeanUtils.copyProperties(entity, vo, ignores.toArray(new String[0]));
        }
        // Runs after the copy, so the callback sees copied values and can fill extra VO fields
        // such as display names.
        if (callback != null) callback.doCallback(entity, vo);
        return vo;
    }

    public <T> List<T> wrapList(List<?> list, Class<T> clazz) {
        List<T> vos = new ArrayList<>();
        // A null list gives an empty list; null elements become null entries because wrap returns
        // null for them.
        if (list == null) return vos;
        for (Object o : list) {
            vos.add(wrap(o, clazz));
        }
        return vos;
    }
}
