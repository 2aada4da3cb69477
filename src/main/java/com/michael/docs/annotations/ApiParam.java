/*
 * Runtime-visible parameter annotation for interface documentation: the parameter's name, a label
 * in value, an optional description and a required flag.
 */
package com.michael.docs.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档：参数
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParam {
    String name();

    String value();

    String desc() default "";

    /**
     * A parameter counts as required unless this is set to false.
     */
    boolean required() default true;
}
