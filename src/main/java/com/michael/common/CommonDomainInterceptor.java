/*
 * Hibernate interceptor that runs on save. For a CommonDomain entity, it fills null
 * createdDatetime, creatorId and creatorName entries of the state array from the current time and
 * the thread's SecurityContext.
 */
package com.michael.common;

import java.io.Serializable;
import java.util.Date;

import com.michael.core.context.SecurityContext;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

/**
 * 保存实体时填充空的创建人、创建时间
 */
public class CommonDomainInterceptor extends EmptyInterceptor {

    @Override
    public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        // Other entities are left alone, and false tells Hibernate nothing changed.
        if (!(entity instanceof CommonDomain)) return false;
        boolean changed = false;
        for (int i = 0; i < propertyNames.length; i++) {
            // A value the caller already set is kept, so imports can supply their own creator or
            // time.
            if (state[i] != null) continue;
            Object value = null;
            switch (propertyNames[i]) {
                case "createdDatetime": value = new Date(); break;
                case "creatorId": value = SecurityContext.getEmpId(); break;
                case "creatorName": value = SecurityContext.getEmpName(); break;
            }
            // With no login on the thread, both creator values are null and those entries stay
            // unset.
            if (value != null) {
                state[i] = value;
                changed = true;
            }
        }
        // True tells Hibernate the state array was modified, so it uses the filled values.
        return changed;
    }
}
