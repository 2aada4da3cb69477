/*
 * Turns a query object into Hibernate restrictions. Each field carrying @Condition, inherited ones
 * included, is read by reflection, and a non-empty value is added to the criteria as one
 * restriction. The restrictions are combined with AND, and a null query object adds none.
 */
package com.michael.core.hibernate.criteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.ReflectionUtils;

/**
 * 根据BO中带@Condition的字段添加查询条件
 */
public class CriteriaUtils {

    public static void addCondition(Criteria criteria, Object bo) {
        if (bo == null) return;
        ReflectionUtils.doWithFields(bo.getClass(), field -> {
            Condition condition = field.getAnnotation(Condition.class);
            ReflectionUtils.makeAccessible(field);
            Object value = field.get(bo);
            // Null, blank strings, empty collections and empty arrays add nothing; false and zero
            // still filter.
            if (isEmpty(value)) return;
            // An explicit target lets a query field filter a differently named entity property.
            String name = condition.target().isEmpty() ? field.getName() : condition.target();
            switch (condition.matchMode()) {
                case NE: criteria.add(Restrictions.ne(name, value)); break;
                // toString lets any value type be used with LIKE, so "ab" with ANYWHERE becomes
                // like '%ab%'.
                case LIKE: criteria.add(Restrictions.like(name, value.toString(), matchMode(condition.likeMode()))); break;
                case GT: criteria.add(Restrictions.gt(name, value)); break;
                case GE: criteria.add(Restrictions.ge(name, value)); break;
                case LT: criteria.add(Restrictions.lt(name, value)); break;
                case LE: criteria.add(Restrictions.le(name, value)); break;
                // The value must be a Collection or an Object array.
                case IN: criteria.add(Restrictions.in(name, value instanceof Collection ? (Collection) value : Arrays.asList((Object[]) value))); break;
                case MONTH_EQ:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime((Date) value);
                    // Builds a month window: a value on day 15 at 14:30 gives >= day 1 of that
                    // month at 00:00:00.000 and < day 1 of the next month; Calendar rolls December
                    // over into January.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    criteria.add(Restrictions.ge(name, calendar.getTime()));
                    calendar.add(Calendar.MONTH, 1);
                    criteria.add(Restrictions.lt(name, calendar.getTime()));
                    break;
                // Covers EQ, the annotation default.
                default: criteria.add(Restrictions.eq(name, value));
            }
        }, field -> field.isAnnotationPresent(Condition.class));
    }

    private static boolean isEmpty(Object value) {
        return value == null || (value instanceof String && ((String) value).trim().isEmpty())
                || (value instanceof Collection && ((Collection) value).isEmpty())
                || (value instanceof Object[] && ((Object[]) value).length == 0);
    }

    private static MatchMode matchMode(LikeModel likeModel) {
        switch (likeModel) {
            case START: return MatchMode.START;
            case END: return MatchMode.END;
            case EXACT: return MatchMode.EXACT;
            // ANYWHERE is also the fallback for any other constant.
            default: return MatchMode.ANYWHERE;
        }
    }
}
