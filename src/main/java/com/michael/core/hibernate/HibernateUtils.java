/*
 * Static access to the Hibernate SessionFactory: getSession joins the current transaction's
 * session, and openSession gives an independent one the caller must close.
 */
package com.michael.core.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * 获取Hibernate会话（sessionFactory由spring注入）
 */
public class HibernateUtils {

    private static SessionFactory sessionFactory;

    /**
     * An instance setter that writes a static field, so a container can inject the factory as an
     * ordinary bean property; getSession throws NullPointerException until it has run.
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        HibernateUtils.sessionFactory = sessionFactory;
    }

    /**
     * 当前事务中的会话
     */
    public static Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * 新开一个会话，使用后需关闭
     */
    public static Session openSession() {
        return sessionFactory.openSession();
    }
}
