/*
 * Per-employee cache of menu entries, element keys and data keys, with clearing for one employee
 * or for everyone, and a reload.
 */
package com.calrarix.base.cache;

import com.calrarix.base.resource.vo.ResourceVo;

import java.util.List;
import java.util.Set;

public interface ResourceCache {
    void clearAll();

    void clear(String empId);

    void reload(String empId);

    List<ResourceVo> getMenu(final String empId);

    Set<String> getElement(final String empId);

    Set<String> getData(final String empId);
}
