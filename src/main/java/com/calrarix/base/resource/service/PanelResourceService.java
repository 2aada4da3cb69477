/*
 * Panel operations for the signed-in employee: add, change, list and delete entries keyed by
 * resource id.
 */
package com.calrarix.base.resource.service;

import com.calrarix.base.resource.vo.PanelResourceVo;

import java.util.List;

public interface PanelResourceService {
	
	void save(String resourceId, int position);
	
	void update(String id, String resourceId);

	List<PanelResourceVo> queryMine();

	void deleteByIds(String[] ids);

}
