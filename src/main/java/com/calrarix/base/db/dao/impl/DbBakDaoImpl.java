/*
 * Hibernate implementation of the backup-record DAO, built on HibernateDaoHelper's session and
 * criteria factories. The list, page and count queries all pass through initCriteria, so they
 * apply the same conditions taken from the business object. getTotal and hasBatchNO each read a
 * single Long from row-count criteria.
 */
package com.calrarix.base.db.dao.impl;

import com.calrarix.base.db.bo.DbBakBo;
import com.calrarix.base.db.dao.DbBakDao;
import com.calrarix.base.db.domain.DbBak;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("dbBakDao")
public class DbBakDaoImpl extends HibernateDaoHelper implements DbBakDao {
    @Override
    public String save(DbBak dbBak) {
        // Returns the generated identifier cast to String.
        return (String) getSession().save(dbBak);
    }

    @Override
    public void update(DbBak dbBak) {
        getSession().update(dbBak);
    }

    @Override
    public List<DbBak> query(DbBakBo bo) {
        Criteria criteria = createCriteria(DbBak.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }

    @Override
    public List<DbBak> pageQuery(DbBakBo bo) {
        Criteria criteria = createPagerCriteria(DbBak.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }

    @Override
    public Long getTotal(DbBakBo bo) {
        Criteria criteria = createRowCountsCriteria(DbBak.class);
        initCriteria(criteria, bo);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public void deleteById(String id) {
        // An HQL bulk delete runs directly against the table, so no entity is loaded, and an id
        // with no row deletes nothing.
        getSession().createQuery("delete from " + DbBak.class.getName() + " e where e.id=:id")
                .setParameter("id", id).executeUpdate();
    }

    @Override
    public void delete(DbBak dbBak) {
        Assert.notNull(dbBak, "要删除的对象不能为空!");
        getSession().delete(dbBak);
    }


    @Override
    public DbBak findById(String id) {
        // A null or blank id throws IllegalArgumentException before any query runs.
        Assert.hasText(id, "ID不能为空!");
        return getSession().get(DbBak.class, id);
    }

    @Override
    public boolean hasBatchNO(String batchNO, String id) {
        Assert.hasText(batchNO, "查询失败!批号不能为空!");
        Criteria criteria = createRowCountsCriteria(DbBak.class)
                .add(Restrictions.eq("batchNO", batchNO));
        // Leaving out the record's own id lets an update keep its batch number without counting
        // itself as a duplicate; with an empty id, every matching row counts.
        if (StringUtils.isNotEmpty(id)) {
            criteria.add(Restrictions.ne("id", id));
        }
        return (Long) criteria.uniqueResult() > 0;
    }

    /**
     * A null business object adds no conditions, so the query covers all rows.
     */
    private void initCriteria(Criteria criteria, DbBakBo bo) {
        Assert.notNull(criteria, "criteria must not be null!");
        if (bo != null) {
            CriteriaUtils.addCondition(criteria, bo);
        }
    }
}
