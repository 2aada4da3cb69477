/*
 * Runtime-visible method annotation that describes one operation for interface documentation.
 */
package com.michael.docs.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档：操作
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiOperate {
    String value();

    String desc() default "";

    /**
     * Void.class is the default for both request and response and stands for no body type given.
     */
    Class<?> request() default Void.class;

    Class<?> response() default Void.class;
}
