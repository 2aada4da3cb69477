/*
 * Persistence contract for parameter types: lookup by id, save returning an id, update, delete of
 * an entity, a SysParamTypeBo-filtered list with a matching total for paging, and code and name
 * checks.
 */
package com.calrarix.base.parameter.dao;

import com.calrarix.base.parameter.bo.SysParamTypeBo;
import com.calrarix.base.parameter.domain.SysParamType;

import java.util.List;

public interface SysParamTypeDao {

    SysParamType findById(String id);

    String save(SysParamType paramType);

    void update(SysParamType paramType);

    List<SysParamType> query(SysParamTypeBo bo);

    long getTotal(SysParamTypeBo bo);

    void delete(SysParamType paramType);

    boolean hasCode(String code);

    boolean hasName(String name, String code);

    String getName(String code);
}
