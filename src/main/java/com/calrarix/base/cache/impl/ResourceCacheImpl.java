/*
 * Keeps three Guava loading caches keyed by employee id, one each for menu entries, element keys
 * and data keys, all filled from ResourceService. The getters only read entries that are already
 * present and return null otherwise. reload refreshes an employee's entry in all three caches, and
 * clear or clearAll drops entries. A "logout" listener registered in the constructor clears the
 * entries of the user who logged out.
 */
package com.calrarix.base.cache.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.calrarix.base.cache.ResourceCache;
import com.calrarix.base.log.LogHelper;
import com.calrarix.base.resource.service.ResourceService;
import com.calrarix.base.resource.vo.ResourceVo;
import com.michael.core.event.EventPool;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ResourceCacheImpl implements ResourceCache {
    @Resource
    private ResourceService resourceService;

    /**
     * The loader ignores the key: the value stored under an employee id is whatever myMenu()
     * returns when the load runs; the element and data loaders below work the same way.
     */
    private LoadingCache<String, List<ResourceVo>> menuCache = CacheBuilder
            .newBuilder()
            .build(new CacheLoader<String, List<ResourceVo>>() {
                @Override
                public List<ResourceVo> load(String key) throws Exception {
                    return resourceService.myMenu();
                }
            });

    private LoadingCache<String, Set<String>> eleCache = CacheBuilder
            .newBuilder()
            .build(new CacheLoader<String, Set<String>>() {
                @Override
                public Set<String> load(String key) throws Exception {
                    return resourceService.myElement();
                }
            });

    private LoadingCache<String, Set<String>> dataCache = CacheBuilder
            .newBuilder()
            .build(new CacheLoader<String, Set<String>>() {
                @Override
                public Set<String> load(String key) throws Exception {
                    return resourceService.myData();
                }
            });

    public ResourceCacheImpl() {
        // The event argument is cast to String and used as the employee id, so a payload of
        // another type throws ClassCastException inside the listener.
        EventPool.getInstance().register("logout", (k) -> {
            LogHelper.info("用户%s退出系统！清除该用户的所有资源缓存信息...", k);
            this.clear((String) k);
        });
    }

    @Override
    public void clearAll() {
        menuCache.invalidateAll();
        eleCache.invalidateAll();
        dataCache.invalidateAll();
    }

    @Override
    public void clear(String empId) {
        menuCache.invalidate(empId);
        eleCache.invalidate(empId);
        dataCache.invalidate(empId);
    }

    @Override
    public void reload(String empId) {
        // Guava's refresh also loads a key that is absent, which is how entries get into the
        // caches for the getters to find.
        menuCache.refresh(empId);
        eleCache.refresh(empId);
        dataCache.refresh(empId);
    }

    @Override
    public List<ResourceVo> getMenu(final String empId) {
        // getIfPresent never runs the loader, so an employee who has not been reloaded gets null.
        return menuCache.getIfPresent(empId);
    }

    @Override
    public Set<String> getElement(final String empId) {
        return eleCache.getIfPresent(empId);
    }

    @Override
    public Set<String> getData(final String empId) {
        return dataCache.getIfPresent(empId);
    }
}
