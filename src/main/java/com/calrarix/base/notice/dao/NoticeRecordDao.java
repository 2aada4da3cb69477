package com.calrarix.base.notice.dao;

import com.calrarix.base.notice.bo.NoticeRecordBo;
import com.calrarix.base.notice.domain.NoticeRecord;

import java.util.List;

/**
 * 通知公告阅读员工记录Dao层
 */
public interface NoticeRecordDao {
	/**
	 * 保存通知公告阅读员工记录
	 * 
	 * @param noticeRecord
	 *            通知公告阅读员工记录
	 * @return 主键ID
	 */
	public abstract String save(NoticeRecord noticeRecord);

	/**
	 * 更新通知公告阅读员工记录
	 * 
	 * @param noticeRecord
	 *            要被更新的通知公告阅读员工记录
	 */
	public abstract void update(NoticeRecord noticeRecord);

	/**
	 * 根据查询条件查询通知公告阅读员工记录
	 * 
	 * @param bo
	 *            查询条件
	 * @return 符合条件的通知公告阅读员工记录列表
	 */
	public abstract List<NoticeRecord> query(NoticeRecordBo bo);

	/**
	 * 根据查询条件分页查询通知公告阅读员工记录
	 * 
	 * @param bo
	 *            查询条件
	 * @return 符合条件的通知公告阅读员工记录列表
	 */
	public abstract List<NoticeRecord> pageQuery(NoticeRecordBo bo);

	/**
	 * 根据查询条件统计记录总数
	 * 
	 * @param bo
	 * @return
	 */
	public abstract Long getTotal(NoticeRecordBo bo);

	/**
	 * 根据ID获取通知公告阅读员工记录
	 * 
	 * @param id
	 *            要查询的通知公告阅读员工记录ID
	 * @return 通知公告阅读员工记录
	 */
	public abstract NoticeRecord findById(String id);

	/**
	 * 根据ID删除通知公告阅读员工记录
	 * 
	 * @param id
	 */
	public abstract void deleteById(String id);

	/**
	 * 删除通知公告阅读员工记录
	 * 
	 * @param noticeRecord
	 */
	public abstract void delete(NoticeRecord noticeRecord);

	/**
	 * Deletes all read records for one notice in one bulk statement. Records already loaded in the
	 * session are not updated.
	 */
	public abstract void deleteByNotice(String noticeId);

}
