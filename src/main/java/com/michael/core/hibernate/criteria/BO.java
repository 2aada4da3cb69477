package com.michael.core.hibernate.criteria;

/**
 * 查询条件对象的标记接口
 */
public interface BO {
}
