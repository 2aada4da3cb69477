/*
 * Hook called by BeanWrapBuilder with the source object and the newly filled VO after properties
 * are copied.
 */
package com.michael.core.beans;

/**
 * 对象转换后的回调
 */
public interface BeanWrapCallback<T, V> {
    void doCallback(T t, V v);
}
