/*
 * Base for DAO implementations. It builds Hibernate criteria on the transaction-bound session,
 * applying the thread's Pager settings to list queries while count queries ignore them.
 */
package com.michael.core.hibernate;

import com.michael.core.pager.Pager;
import com.michael.utils.string.StringUtils;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

/**
 * Dao实现的基类
 */
public class HibernateDaoHelper {

    public Session getSession() {
        return HibernateUtils.getSession();
    }

    public Criteria createCriteria(Class<?> clazz) {
        return getSession().createCriteria(clazz);
    }

    /**
     * 带分页和排序的查询
     */
    public Criteria createPagerCriteria(Class<?> clazz) {
        Criteria criteria = createCriteria(clazz);
        // start and limit are applied only when ContextFilter found them, so without them all rows
        // come back.
        if (Pager.getStart() != null) criteria.setFirstResult(Pager.getStart());
        if (Pager.getLimit() != null) criteria.setMaxResults(Pager.getLimit());
        String order = Pager.getOrder();
        if (StringUtils.isNotEmpty(order)) {
            // orderBy is a comma list of property names with an optional sign:
            // "-createdDatetime,name" sorts createdDatetime descending, then name ascending; a
            // leading + also means ascending.
            for (String ob : order.split(",")) {
                if (ob.startsWith("-")) criteria.addOrder(Order.desc(ob.substring(1)));
                else criteria.addOrder(Order.asc(ob.startsWith("+") ? ob.substring(1) : ob));
            }
        }
        return criteria;
    }

    /**
     * 查询总数
     */
    public Criteria createRowCountsCriteria(Class<?> clazz) {
        // Takes no Pager settings, so the count covers all matching rows while the pager query
        // returns one page.
        return createCriteria(clazz).setProjection(Projections.rowCount());
    }
}
