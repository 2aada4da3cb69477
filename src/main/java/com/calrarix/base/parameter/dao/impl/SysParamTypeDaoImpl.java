/*
 * Hibernate data access for parameter types, which are identified both by ID and by a code. It
 * provides save, update, delete, lookup by ID, and a paged query with a matching count. It also
 * offers the duplicate code and name checks that the service layer uses, plus a lookup from code
 * to name.
 */
package com.calrarix.base.parameter.dao.impl;

import com.calrarix.base.parameter.bo.SysParamTypeBo;
import com.calrarix.base.parameter.dao.SysParamTypeDao;
import com.calrarix.base.parameter.domain.SysParamType;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("sysParamTypeDao")
public class SysParamTypeDaoImpl extends HibernateDaoHelper implements SysParamTypeDao {

    @Override
    public SysParamType findById(String id) {
        Assert.hasText(id, "ID不能为空!");
        return getSession().get(SysParamType.class, id);
    }

    @Override
    public String save(SysParamType paramType) {
        return (String) getSession().save(paramType);
    }

    @Override
    public void update(SysParamType paramType) {
        getSession().update(paramType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SysParamType> query(SysParamTypeBo bo) {
        // createPagerCriteria applies paging; getTotal counts with the same conditions.
        Criteria criteria = createPagerCriteria(SysParamType.class);
        CriteriaUtils.addCondition(criteria, bo);
        return criteria.list();
    }

    @Override
    public long getTotal(SysParamTypeBo bo) {
        Criteria criteria = createRowCountsCriteria(SysParamType.class);
        CriteriaUtils.addCondition(criteria, bo);
        Long total = (Long) criteria.uniqueResult();
        // A null count is reported as 0 so callers can work with a primitive.
        return total == null ? 0 : total;
    }

    @Override
    public void delete(SysParamType paramType) {
        Assert.notNull(paramType, "要删除的对象不能为空!");
        getSession().delete(paramType);
    }

    @Override
    public boolean hasCode(String code) {
        Assert.hasText(code, "参数类型编号不能为空!");
        // Counts every type with this code and excludes none, so it fits only records that are not
        // yet saved.
        Long total = (Long) createRowCountsCriteria(SysParamType.class)
                .add(Restrictions.eq("code", code))
                .uniqueResult();
        return total != null && total > 0;
    }

    @Override
    public boolean hasName(String name, String code) {
        Assert.hasText(name, "参数类型名称不能为空!");
        Criteria criteria = createRowCountsCriteria(SysParamType.class)
                .add(Restrictions.eq("name", name));
        // 排除自身
        if (StringUtils.isNotEmpty(code)) {
            // Example: when the type with code A is renamed to X, only types named X whose code is
            // not A are counted, so keeping its own name passes.
            criteria.add(Restrictions.ne("code", code));
        }
        Long total = (Long) criteria.uniqueResult();
        return total != null && total > 0;
    }

    @Override
    public String getName(String code) {
        Assert.hasText(code, "参数类型编号不能为空!");
        // Returns null when no type has this code; an empty code fails the assertion first.
        return (String) getSession().createQuery("select o.name from " + SysParamType.class.getName() + " o where o.code=?")
                .setParameter(0, code)
                .uniqueResult();
    }
}
