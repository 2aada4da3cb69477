/*
 * Hibernate data access for parameter items. Each item is tied to a type through its type
 * property, which holds the type code. Besides save, update, delete and lookup by ID, it lists
 * items in display order. It also reports whether a name or value already exists within a type,
 * and resolves a value to its name.
 */
package com.calrarix.base.parameter.dao.impl;

import com.calrarix.base.parameter.bo.SysParamItemBo;
import com.calrarix.base.parameter.dao.SysParamItemDao;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("sysParamItemDao")
public class SysParamItemDaoImpl extends HibernateDaoHelper implements SysParamItemDao {

    @Override
    public String save(SysParamItem sysParamItem) {
        return (String) getSession().save(sysParamItem);
    }

    @Override
    public void update(SysParamItem sysParamItem) {
        getSession().update(sysParamItem);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SysParamItem> query(SysParamItemBo bo) {
        Criteria criteria = createCriteria(SysParamItem.class);
        CriteriaUtils.addCondition(criteria, bo);
        // Sorts by sequenceNo first, then by name where sequence numbers tie.
        criteria.addOrder(Order.asc("sequenceNo")).addOrder(Order.asc("name"));
        return criteria.list();
    }

    @Override
    public SysParamItem findById(String id) {
        Assert.hasText(id, "ID不能为空!");
        return getSession().get(SysParamItem.class, id);
    }

    @Override
    public void delete(SysParamItem sysParamItem) {
        Assert.notNull(sysParamItem, "要删除的对象不能为空!");
        getSession().delete(sysParamItem);
    }

    @Override
    public boolean hasName(String typeCode, String name) {
        Assert.hasText(typeCode, "参数类型的编号不能为空!");
        Assert.hasText(name, "参数名称不能为空!");
        // Counts only items of the given type with that name, so the same name may exist under
        // different types.
        Long total = (Long) createRowCountsCriteria(SysParamItem.class)
                .add(Restrictions.eq("type", typeCode))
                .add(Restrictions.eq("name", name))
                .uniqueResult();
        return total != null && total > 0;
    }

    @Override
    public boolean hasValue(String typeCode, String value) {
        Assert.hasText(typeCode, "参数类型的编号不能为空!");
        Assert.hasText(value, "参数值不能为空!");
        Long total = (Long) createRowCountsCriteria(SysParamItem.class)
                .add(Restrictions.eq("type", typeCode))
                .add(Restrictions.eq("value", value))
                .uniqueResult();
        return total != null && total > 0;
    }

    @Override
    public String queryName(String typeCode, String value) {
        // setMaxResults(1) makes a duplicated type/value pair return a single name instead of an
        // error from uniqueResult. It returns null when nothing matches. Unlike the other lookups,
        // its arguments are not asserted.
        return (String) getSession().createQuery("select o.name from " + SysParamItem.class.getName() + " o where o.type=? and o.value=?")
                .setParameter(0, typeCode)
                .setParameter(1, value)
                .setMaxResults(1)
                .uniqueResult();
    }
}
