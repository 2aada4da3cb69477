/*
 * Persistence contract for per-employee panel entries: save returns the new identifier, query and
 * pageQuery filter by a PanelResourceBo, and getTotal counts rows under the same filter for
 * paging.
 */
package com.calrarix.base.resource.dao;

import com.calrarix.base.resource.bo.PanelResourceBo;
import com.calrarix.base.resource.domain.PanelResource;

import java.util.List;

public interface PanelResourceDao {

	/**
	 * 保存
	 */
	public String save(PanelResource panelResource);

	/**
	 * 更新
	 */
	public void update(PanelResource panelResource);

	/**
	 * 查询列表
	 */
	public List<PanelResource> query(PanelResourceBo bo);

	/**
	 * 分页查询
	 */
	public List<PanelResource> pageQuery(PanelResourceBo bo);

	public Long getTotal(PanelResourceBo bo);

	public PanelResource findById(String id);

	public void deleteById(String id);

	public void delete(PanelResource panelResource);

	/**
	 * 查询当前员工设置的资源
	 */
	PanelResource find(String empId, String resourceId);
	
}
