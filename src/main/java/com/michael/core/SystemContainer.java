/*
 * Process-wide singleton that looks up Spring beans by type from the BeanFactory it holds; getBean
 * returns null while that factory is null.
 */
package com.michael.core;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * 系统容器：通过spring的beanFactory获取对象（beanFactory由InitSystemContainer设置）
 */
public class SystemContainer {

    private static final SystemContainer INSTANCE = new SystemContainer();

    private BeanFactory beanFactory;

    private SystemContainer() {
    }

    public static SystemContainer getInstance() {
        return INSTANCE;
    }

    public <T> T getBean(Class<T> clazz) {
        if (beanFactory == null) return null;
        // For a listable factory, a type with no bean gives null instead of the exception getBean
        // would throw; with two or more beans of the type, getBean still throws.
        if (beanFactory instanceof ListableBeanFactory && ((ListableBeanFactory) beanFactory).getBeanNamesForType(clazz).length == 0) {
            return null;
        }
        return beanFactory.getBean(clazz);
    }
}
