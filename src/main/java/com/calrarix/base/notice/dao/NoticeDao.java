package com.calrarix.base.notice.dao;

import com.calrarix.base.notice.bo.NoticeBo;
import com.calrarix.base.notice.domain.Notice;

import java.util.List;

/**
 * 通知公告记录Dao层
 */
public interface NoticeDao {
	/**
	 * 保存通知公告记录
	 * 
	 * @param notice
	 *            通知公告记录
	 * @return 主键ID
	 */
	public abstract String save(Notice notice);

	/**
	 * 更新通知公告记录
	 * 
	 * @param notice
	 *            要被更新的通知公告记录
	 */
	public abstract void update(Notice notice);

	/**
	 * 根据查询条件查询通知公告记录
	 * 
	 * @param bo
	 *            查询条件
	 * @return 符合条件的通知公告记录列表
	 */
	public abstract List<Notice> query(NoticeBo bo);

	/**
	 * 根据查询条件分页查询通知公告记录
	 * 
	 * @param bo
	 *            查询条件
	 * @return 符合条件的通知公告记录列表
	 */
	public abstract List<Notice> pageQuery(NoticeBo bo);

	/**
	 * 根据查询条件统计记录总数
	 * 
	 * @param bo
	 * @return
	 */
	public abstract Long getTotal(NoticeBo bo);

	/**
	 * 根据ID获取通知公告记录
	 * 
	 * @param id
	 *            要查询的通知公告记录ID
	 * @return 通知公告记录
	 */
	public abstract Notice findById(String id);

	/**
	 * 根据ID删除通知公告记录
	 * 
	 * @param id
	 */
	public abstract void deleteById(String id);

	/**
	 * 删除通知公告记录
	 * 
	 * @param notice
	 */
	public abstract void delete(Notice notice);

	/**
	 * 检测编号是否存在
	 * 
	 * @param code
	 *            编号
	 * @param id
	 *            ID（编辑使用）
	 * @return true:已存在, false:不存在
	 */
	public abstract boolean hasCode(String code, String id);

	/**
	 * 根据日期获取最大编号
	 * 
	 * @param code
	 *            日期
	 * @return 最大编号
	 */
	public abstract String maxCode(String code);

}
