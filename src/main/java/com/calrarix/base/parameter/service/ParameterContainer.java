/*
 * Keeps one shared instance holding two Guava caches in front of the parameter services. The first
 * maps a type code to its type name, holds at most 2000 entries and has no expiry. The second maps
 * a type code to the list of valid items for that type and drops each entry one hour after it is
 * written. Name and value lookups scan the cached list for a type, and every cache miss fetches
 * the service bean from SystemContainer. Code that changes parameters calls removeType,
 * removeAllSys or reloadSystem so later reads do not serve stale entries.
 */
package com.calrarix.base.parameter.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.vo.SysParamItemVo;
import com.michael.core.SystemContainer;
import com.michael.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

public class ParameterContainer {

    /**
     * Created eagerly when the class loads, so all callers share the same two caches.
     */
    private static ParameterContainer ourInstance = new ParameterContainer();


    public static ParameterContainer getInstance() {
        return ourInstance;
    }

    //缓存参数类型的名称
    private LoadingCache<String, String> typeNameCache = CacheBuilder.newBuilder()
            .maximumSize(2000)
            .build(new CacheLoader<String, String>() {
                // If getName returns null, Guava rejects the null with InvalidCacheLoadException,
                // which getSystemTypeName treats as an unknown type, and nothing is cached for
                // that code.
                @Override
                public String load(String code) throws Exception {
                    return SystemContainer.getInstance().getBean(SysParamTypeService.class).getName(code);
                }
            });
    //系统参数缓存1小时
    private LoadingCache<String, List<SysParamItemVo>> itemCache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.HOURS)
            .build(
                    new CacheLoader<String, List<SysParamItemVo>>() {
                        // queryValid asserts that the code has text, and getSystemItems filters
                        // out empty codes before reaching this loader.
                        @Override
                        public List<SysParamItemVo> load(String typeCode) throws Exception {
                            return SystemContainer.getInstance().getBean(SysParamItemService.class).queryValid(typeCode);
                        }
                    }
            );

    private ParameterContainer() {
    }

    /**
     * 返回系统参数的列表。
     *
     * @param type
     *         系统参数的类型编号。
     */
    public List<SysParamItemVo> getSystemItems(String type) {
        // An empty type gives null rather than an empty list, so getSystemName and getSysValue
        // check their own arguments first to avoid dereferencing null.
        if (StringUtils.isEmpty(type))
            return null;
        try {
            return itemCache.get(type);
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 重新加载系统参数。
     *
     * @param type
     *         系统参数类型的编号。
     */
    public List<SysParamItemVo> reloadSystem(String type) {
        // With the default CacheLoader, refresh loads on the calling thread, so the get that
        // follows sees the new list; if the reload fails, the previous list is kept.
        itemCache.refresh(type);
        return getSystemItems(type);
    }

    /**
     *
     * 通过系统参数类型编号获取参数类型的名称。
     */
    public String getSystemTypeName(String code) {
        if (StringUtils.isEmpty(code))
            return null;
        try {
            return typeNameCache.get(code);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CacheLoader.InvalidCacheLoadException e) {
            // 没有该参数类型
        }
        return null;
    }

    /**
     * 通过系统参数的value获取参数的名称。
     */
    public String getSystemName(String type, String value) {
        if (StringUtils.hasEmpty(type, value))
            return null;
        // Takes the first match in the order queryValid produced (sequenceNo, then name); for
        // example, items [{value "1", name "Male"}, {value "2", name "Female"}] with value "2"
        // give "Female".
        Optional<SysParamItemVo> itemVo = getSystemItems(type).stream().filter(k -> k.getValue().equals(value)).findFirst();
        return itemVo.map(SysParamItem::getName).orElse(null);
    }

    /**
     * 通过系统参数名称获得参数的value
     */

    public String getSysValue(String type, String name) {
        if (StringUtils.hasEmpty(type, name))
            return null;
        // Same scan as getSystemName, but matching on name and returning the value.
        Optional<SysParamItemVo> itemVo = getSystemItems(type).stream().filter(k -> k.getName().equals(name)).findFirst();
        return itemVo.map(SysParamItem::getValue).orElse(null);
    }

    /**
     * 移除所有缓存的系统参数
     */
    public void removeAllSys() {
        // Clears every type name and every item list, so each type reloads on its next read.
        typeNameCache.invalidateAll();
        itemCache.invalidateAll();
    }

    /**
     * 移除指定类型的系统参数
     *
     * @param typeCode
     *         参数类型编号
     */
    public void removeType(String typeCode) {
        // Both caches are keyed by the type code, so one code clears that type's items and its
        // name together.
        itemCache.invalidate(typeCode);
        typeNameCache.invalidate(typeCode);
    }

    /**
     * 通过参数名称的值完成操作
     */
    public void executeByName(String type, String value, Consumer<String> consumer) {
        // The consumer runs only when a non-empty name is found; an unknown value or empty
        // arguments make this a no-op.
        String name = getSystemName(type, value);
        if (consumer == null || StringUtils.isEmpty(name))
            return;
        consumer.accept(name);
    }

    /**
     * 通过参数名称完成操作
     */
    public void executeByValue(String type, String name, Consumer<String> consumer) {
        String value = getSysValue(type, name);
        if (consumer == null || StringUtils.isEmpty(value))
            return;
        consumer.accept(value);
    }

    /**
     * 通过参数名称的值加工下变成另一个值
     */
    public String wrapName(String type, String value, Function<String, String> function) {
        String name = getSystemName(type, value);
        // With no function or no name, the name (possibly null) is returned unchanged.
        if (function == null || StringUtils.isEmpty(name))
            return name;
        return function.apply(name);
    }
}
