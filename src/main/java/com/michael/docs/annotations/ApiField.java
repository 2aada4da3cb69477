/*
 * Runtime-visible field annotation that gives a field name in value and an optional description,
 * empty by default, for interface documentation.
 */
package com.michael.docs.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档：字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiField {
    String value();

    String desc() default "";
}
