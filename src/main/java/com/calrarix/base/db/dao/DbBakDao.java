/*
 * Persistence operations for backup records: save and update, filtered and paged queries with a
 * matching row count, lookup by id, two ways to delete, and a batch-number uniqueness check.
 */
package com.calrarix.base.db.dao;

import com.calrarix.base.db.bo.DbBakBo;
import com.calrarix.base.db.domain.DbBak;

import java.util.List;

public interface DbBakDao {
    String save(DbBak dbBak);

    void update(DbBak dbBak);

    List<DbBak> query(DbBakBo bo);

    List<DbBak> pageQuery(DbBakBo bo);

    Long getTotal(DbBakBo bo);

    DbBak findById(String id);

    void deleteById(String id);

    void delete(DbBak dbBak);

    boolean hasBatchNO(String batchNO, String id);
}
