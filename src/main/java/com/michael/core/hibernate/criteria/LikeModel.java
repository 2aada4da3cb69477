/*
 * How CriteriaUtils pads a LIKE value; each constant maps to the Hibernate MatchMode of the same
 * name.
 */
package com.michael.core.hibernate.criteria;

/**
 * 模糊匹配的方式
 */
public enum LikeModel {
    ANYWHERE, START, END, EXACT
}
