/*
 * Match modes for query conditions, including LIKE, IN and same month.
 */
package com.michael.core.hibernate.criteria;

/**
 * 条件的匹配方式
 */
public enum MatchModel {
    EQ, NE, LIKE, GT, GE, LT, LE, IN,
    /** 同一个月 */
    MONTH_EQ
}
