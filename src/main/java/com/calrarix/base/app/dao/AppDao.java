/*
 * Declares the persistence operations for App version records: save, update, list, paged list,
 * count, lookup by id and deletion.
 */
package com.calrarix.base.app.dao;

import com.calrarix.base.app.bo.AppBo;
import com.calrarix.base.app.domain.App;

import java.util.List;

/**
 * app版本管理：
 * 生成版本，最新版本，删除历史版本，检查版本
 *
 */
public interface AppDao {
	
	String save(App app);
	
	void update(App app);
	
	List<App> query(AppBo bo);
	
	List<App> pageQuery(AppBo bo);
	
	Long getTotal(AppBo bo);
	
	App findById(String id);
	
	void deleteById(String id);
	
	void delete(App app);
	

}
