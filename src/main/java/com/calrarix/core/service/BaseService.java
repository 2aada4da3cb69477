/*
 * Gives services default save, update and lookup over the current Hibernate session, running
 * ValidatorUtils on the entity before each save and update; the entity class comes from the
 * implementer's generic superclass.
 */
package com.calrarix.core.service;

import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface BaseService<T> {

    default Class<T> getEntityClass() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[0];
    }

    default void validate(T entity) {
        ValidatorUtils.validate(entity);
    }

    default String save(T entity) {
        validate(entity);
        return (String) HibernateUtils.getSession().save(entity);
    }

    default void update(T entity) {
        validate(entity);
        HibernateUtils.getSession().update(entity);
    }

    /**
     * Unlike the DAO lookup, no id check runs before the session get.
     */
    default T findById(String id) {
        return HibernateUtils.getSession().get(getEntityClass(), id);
    }
}
