/*
 * Marks a field of a query object as a restriction for CriteriaUtils.addCondition, which reads it
 * by reflection at runtime.
 */
package com.michael.core.hibernate.criteria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询条件：字段值不为空时添加到查询中
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Condition {
    MatchModel matchMode() default MatchModel.EQ;

    /**
     * Read only when matchMode is LIKE.
     */
    LikeModel likeMode() default LikeModel.ANYWHERE;

    /** 实体的属性名，默认为字段名 */
    String target() default "";
}
