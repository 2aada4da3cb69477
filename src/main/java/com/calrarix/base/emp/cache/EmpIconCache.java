/*
 * Maps employee ids to icon strings in an unbounded Guava cache. Entries come only from set or
 * reset, because the loader is never called through getIfPresent.
 */
package com.calrarix.base.emp.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.michael.utils.string.StringUtils;

import java.util.Map;

public class EmpIconCache {
    private static LoadingCache<String,String> iconCache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String key) throws Exception {
                    return null;
                }
            });

    public static Map<String,String> getAll(){
        return iconCache.asMap();
    }

    public static void set(String key,String icon){
        // An empty icon is ignored, so an icon already stored for that id is kept.
        if (StringUtils.hasEmpty(key,icon)) return;
        iconCache.put(key,icon);
    }

    public static void reset(Map<String,String> icons){
        // Between invalidateAll and putAll, readers can see an empty map.
        iconCache.invalidateAll();
        iconCache.putAll(icons);
    }

    public static String get(String key){
        return iconCache.getIfPresent(key);
    }

    public static void remove(String key){
        iconCache.invalidate(key);
    }
}
