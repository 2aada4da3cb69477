/*
 * Keeps employee records in one shared Guava loading cache, capped at 2000 entries. Missing
 * entries are loaded through EmpService.findById, which is looked up from SystemContainer on each
 * load. put also writes the employee's icon to EmpIconCache, but clear and remove only affect this
 * cache.
 */
package com.calrarix.base.emp.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.service.EmpService;
import com.michael.core.SystemContainer;
import com.michael.utils.string.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmpCache {
    private static LoadingCache<String, Emp> cache = CacheBuilder.newBuilder()
            .maximumSize(2000)
            .build(new CacheLoader<String, Emp>() {
                @Override
                public Emp load(String key) throws Exception {
                    return SystemContainer.getInstance().getBean(EmpService.class).findById(key);
                }
            });

    public static Map<String,Emp> getAll(){
        return cache.asMap();
    }

    public static List<Emp> getAll(Set<String> empIds){
        // getAllPresent never loads anything, so ids that are not cached are left out and the list
        // can be shorter than empIds.
        return cache.getAllPresent(empIds).values().asList();
    }

    public static Set<String> getAllId(){
        return getAll().keySet();
    }

    public static void put(Emp emp){
        if (emp == null || StringUtils.isEmpty(emp.getId())) return;
        cache.put(emp.getId(),emp);
        EmpIconCache.set(emp.getId(),emp.getIcon());
    }

    public static void putAll(List<Emp> empList){
        if (empList == null) return;
        empList.forEach(EmpCache::put);
    }

    public static void clear(){
        cache.invalidateAll();
    }

    public static Emp get(String key){
        Emp emp = cache.getIfPresent(key);
        if (emp == null){
            // refresh loads a missing key on this thread, so the second lookup can see it. If the
            // load fails or findById returns null, Guava logs it and does not throw, and get
            // returns null.
            cache.refresh(key);
            return cache.getIfPresent(key);
        }
        return emp;
    }

    public static void reload(String id){
        cache.refresh(id);
    }

    public static void remove(String key){
        cache.invalidate(key);
    }
}
