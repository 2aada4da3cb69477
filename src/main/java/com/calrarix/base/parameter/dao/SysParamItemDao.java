/*
 * Persistence contract for parameter items. save returns the new id, and query filters by a
 * SysParamItemBo. hasName, hasValue and queryName look up items within one type code, and
 * queryName returns null when nothing matches.
 */
package com.calrarix.base.parameter.dao;

import com.calrarix.base.parameter.bo.SysParamItemBo;
import com.calrarix.base.parameter.domain.SysParamItem;

import java.util.List;

public interface SysParamItemDao {

    String save(SysParamItem sysParamItem);

    void update(SysParamItem sysParamItem);

    List<SysParamItem> query(SysParamItemBo bo);

    SysParamItem findById(String id);

    void delete(SysParamItem sysParamItem);

    /**
     * 指定类型下是否存在该名称的参数
     */
    boolean hasName(String typeCode, String name);

    /**
     * 指定类型下是否存在该值的参数
     */
    boolean hasValue(String typeCode, String value);

    /**
     * 通过类型和值查询参数名称，没有则返回null
     */
    String queryName(String typeCode, String value);
}
