package com.calrarix.base.resource.annotations;

/**
 * Marks a permission by its code; the other members default to empty, zero or check enabled.
 */
public @interface Permission {

	/**
	 * 权限码
	 * @return
	 */
	String code();
	/**
	 * 权限名
	 * @return
	 */
	String name() default "";
	/**
	 * 父权限码
	 * @return
	 */
	String parentCode() default "";
	/**
	 * 排序
	 * @return
	 */
	int index() default 0;
	/**
	 * 图标名
	 * @return
	 */
	String icon() default "";
	/**
	 * 说明
	 * @return
	 */
	String description() default "";
	/**
	 * 是否需要权限验证
	 * 
	 */
	boolean check() default true;
	
}
