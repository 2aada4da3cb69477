/*
 * Two ways of getting a business ID: from the return value, or assigned.
 */
package com.calrarix.base.attachment;

public enum BusinessIdSource
{
    /**
     * 获取业务ID时使用返回值
     */
    RETURN_VALUE,
    /**
     * 获取业务ID时通过给定值
     */
    ASSIGN;

}
