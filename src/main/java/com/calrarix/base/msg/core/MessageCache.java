/*
 * Holds pending web messages in one static Guava cache keyed by string, shared across the process.
 * Callers add, replace or remove entries, and MessageThread reads the whole set through getAll to
 * push it. The loader returns null, so entries come only from set and reset, not from loading.
 */
package com.calrarix.base.msg.core;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.calrarix.base.msg.domain.WebMessage;

import java.util.Map;

public class MessageCache {

    private static LoadingCache<String, WebMessage> messageCache =
            CacheBuilder.newBuilder()
                    .build(new CacheLoader<String, WebMessage>() {
                        @Override
                        public WebMessage load(String key) throws Exception {
                            return null;
                        }
                    });

    public static Map<String, WebMessage> getAll(){
        // asMap gives a live view, so entries added or removed by other threads show up in it, and
        // changes made through it reach the cache.
        return messageCache.asMap();
    }

    public static void reload(String key){
        messageCache.refresh(key);
    }

    public static void set(String key, WebMessage webMessage){
        messageCache.put(key, webMessage);
    }

    /**
     * All entries are dropped first and then the new map is added, so a reader in between may see
     * an empty cache.
     */
    public static void reset(Map<String, WebMessage> messageMap){
        messageCache.invalidateAll();
        messageCache.putAll(messageMap);
    }

    public static WebMessage get(String key){
        // Returns null when the key is absent, without calling the loader.
        return messageCache.getIfPresent(key);
    }

    public static void remove(String key){
        messageCache.invalidate(key);
    }
}
