/*
 * Service contract for backup records: create with a generated batch number and path, update,
 * paged and plain queries, lookup by id, bulk delete, and dump, which creates a record from a name
 * and a description.
 */
package com.calrarix.base.db.service;

import com.calrarix.base.db.bo.DbBakBo;
import com.calrarix.base.db.domain.DbBak;
import com.calrarix.base.db.vo.DbBakVo;
import com.michael.core.pager.PageVo;

import java.util.List;

public interface DbBakService {

    String save(DbBak dbBak);

    void update(DbBak dbBak);

    PageVo pageQuery(DbBakBo bo);

    List<DbBakVo> query(DbBakBo bo);

    DbBakVo findById(String id);

    void deleteByIds(String[] ids);

    String dump(String name, String description);
}
