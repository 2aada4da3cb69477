package com.calrarix.base.notice.dao;

import com.calrarix.base.notice.bo.NoticeEmpViewBo;
import com.calrarix.base.notice.domain.NoticeEmpView;

import java.util.List;

/**
 * 通知公告员工查询视图Dao层
 */
public interface NoticeEmpViewDao {
	/**
	 * 根据查询条件查询通知公告员工查询视图
	 * 
	 * @param bo
	 *            查询条件
	 * @return 符合条件的通知公告员工查询视图列表
	 */
	public abstract List<NoticeEmpView> query(NoticeEmpViewBo bo);

	/**
	 * 根据查询条件统计记录总数
	 * 
	 * @param bo
	 * @return
	 */
	public abstract Long getTotal(NoticeEmpViewBo bo);

	/**
	 * 根据ID获取通知公告员工查询视图
	 * 
	 * @param id
	 *            要查询的通知公告员工查询视图ID
	 * @return 通知公告员工查询视图
	 */
	public abstract NoticeEmpView findById(String id);

}
