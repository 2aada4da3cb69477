package com.calrarix.base.resource.service;

import com.calrarix.base.resource.vo.ResourceVo;

import java.util.List;
import java.util.Set;

/**
 * 资源（没有授权模型：每个员工拥有全部资源）
 */
public interface ResourceService {

	/**
	 * 当前员工的菜单
	 */
	List<ResourceVo> myMenu();

	/**
	 * 当前员工的页面元素编号
	 */
	Set<String> myElement();

	/**
	 * 当前员工的数据资源编号
	 */
	Set<String> myData();
}
