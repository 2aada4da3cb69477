/*
 * Supplies Hibernate data-access operations as default methods over the current session from
 * HibernateUtils, for an entity type T filtered by a business object B. Query methods build a
 * Criteria for the entity class, apply B's conditions through CriteriaUtils, then list or count.
 * The paged variant also applies the start, limit and ordering held by the Pager class. Deletes by
 * id run HQL bulk statements keyed on the entity's id property.
 */
package com.calrarix.core.dao;

import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.core.pager.Pager;
import com.michael.utils.collection.CollectionUtils;
import com.michael.utils.string.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.util.Assert;

public interface BaseDao<T, B extends BO> {

    default Criteria createCriteria(Class<T> clazz) {
        return HibernateUtils.getSession().createCriteria(clazz);
    }

    default Criteria createPageCriteria(Class<T> clazz) {
        Criteria criteria = HibernateUtils.getSession().createCriteria(clazz);
        if (Pager.getStart() != null) criteria.setFirstResult(Pager.getStart());
        if (Pager.getLimit() != null) criteria.setMaxResults(Pager.getLimit());
        // Order is a comma-separated list of properties, with a leading minus for descending and a
        // plus or nothing for ascending, falling back to ascending id; for example "-created,name"
        // sorts by created descending, then by name ascending.
        for (String ob : StringUtils.emptyDefault(Pager.getOrder(), "+id").split(",")) {
            if (ob.startsWith("-")) criteria.addOrder(Order.desc(ob.substring(1)));
            else if (ob.startsWith("+")) criteria.addOrder(Order.asc(ob.substring(1)));
            else criteria.addOrder(Order.asc(ob));
        }
        return criteria;
    }

    default void initCriteria(Criteria criteria, B bo) {
        CriteriaUtils.addCondition(criteria, bo);
    }

    default Criteria createRowCountsCriteria(Class<T> clazz) {
        return HibernateUtils.getSession().createCriteria(clazz).setProjection(Projections.rowCount());
    }

    /**
     * Reads the first type argument of the implementing class's generic superclass, so the
     * implementer must extend a parameterized class whose first argument is the entity; otherwise
     * the cast to ParameterizedType throws ClassCastException.
     */
    default Class<T> getEntityClass() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[0];
    }

    default String save(T entity) {
        Assert.notNull(entity, "保存失败！对象不能为空！");
        // The cast assumes the entity identifier is a String.
        return (String) HibernateUtils.getSession().save(entity);
    }

    default void update(T entity) {
        Assert.notNull(entity, "更新失败！对象不能为空！");
        HibernateUtils.getSession().update(entity);
    }

    default List<T> query(B bo) {
        Criteria criteria = createCriteria(getEntityClass());
        initCriteria(criteria, bo);
        return criteria.list();
    }

    default List<T> pageQuery(B bo) {
        Criteria criteria = createPageCriteria(getEntityClass());
        initCriteria(criteria, bo);
        return criteria.list();
    }

    default Long getTotal(B bo) {
        Criteria criteria = createRowCountsCriteria(getEntityClass());
        initCriteria(criteria, bo);
        // The row-count projection makes the single result a Long.
        return (Long) criteria.uniqueResult();
    }

    default T findById(String id) {
        Assert.hasText(id, "查询失败！ID不能为空！");
        return HibernateUtils.getSession().get(getEntityClass(), id);
    }

    default int deleteByIds(String[] ids) {
        // Empty input returns 0 without running a query; otherwise the number of deleted rows is
        // returned.
        if (ids == null || ids.length == 0) return 0;

        return HibernateUtils.getSession().createQuery("delete from " + getEntityClass().getName() + " o where o.id in(:ids)").setParameterList("ids", ids).executeUpdate();
    }

    default int deleteByIds(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) return 0;

        return HibernateUtils.getSession().createQuery("delete from " + getEntityClass().getName() + " o where o.id in(:ids)").setParameterList("ids", ids).executeUpdate();
    }

    default int deleteById(String id) {
        if (StringUtils.isEmpty(id)) return 0;

        return HibernateUtils.getSession().createQuery("delete from " + getEntityClass().getName() + " o where o.id=:id").setParameter("id", id).executeUpdate();
    }

    default void delete(T entity) {
        HibernateUtils.getSession().delete(entity);
    }
}
