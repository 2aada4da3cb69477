/*
 * Service contract for App versions: saving and updating, listing as AppVo with display names,
 * paging, deletion by a list of ids, and fetching the newest release for a device and version
 * type.
 */
package com.calrarix.base.app.service;

import com.calrarix.base.app.bo.AppBo;
import com.calrarix.base.app.domain.App;
import com.calrarix.base.app.vo.AppVo;
import com.michael.core.pager.PageVo;

import java.util.List;

public interface AppService {

	public String save(App app);
	
	public void update(App app);
	
	// 分页查询
	public PageVo pageQuery(AppBo bo);
	
	public List<AppVo> query(AppBo bo);
	
	/**
	 * 根据ID查询App
	 * @param id
	 * @return
	 */
	public AppVo findById(String id);
	
	/**
	 * 根据ID删除App
	 * @param ids
	 */
	public void deleteByIds(String[] ids);
	
	/**
	 * 最新版本
	 */
	public App lastVersion(String type,String versionType);

}
