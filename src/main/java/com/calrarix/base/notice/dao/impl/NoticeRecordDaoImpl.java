/*
 * Stores, loads, searches and deletes NoticeRecord entities, the per-employee read records of a
 * notice, through the helper's Hibernate session. The unpaged list, the paged list and the count
 * all apply NoticeRecordBo filters through initCriteria. Records can be deleted one at a time or
 * all at once for a given notice.
 */
package com.calrarix.base.notice.dao.impl;

import com.calrarix.base.notice.bo.NoticeRecordBo;
import com.calrarix.base.notice.dao.NoticeRecordDao;
import com.calrarix.base.notice.domain.NoticeRecord;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 通知公告阅读员工记录Dao层
 */
@Repository(value = "noticeRecordDao")
public class NoticeRecordDaoImpl extends HibernateDaoHelper implements NoticeRecordDao {

	@Override
	public String save(NoticeRecord noticeRecord) {
		return (String) getSession().save(noticeRecord);
	}

	@Override
	public void update(NoticeRecord noticeRecord) {
		getSession().update(noticeRecord);
	}
	
	/**
	 * Builds the same filtered query as pageQuery but with createCriteria. It adds no sort order,
	 * so rows come back in whatever order the database returns them.
	 */
	@Override
	public List<NoticeRecord> query(NoticeRecordBo bo) {
		Criteria criteria = createCriteria(NoticeRecord.class);
		initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public List<NoticeRecord> pageQuery(NoticeRecordBo bo) {
		Criteria criteria = createPagerCriteria(NoticeRecord.class);
		initCriteria(criteria, bo);
		return criteria.list();
	}

	/**
	 * Counts rows under the same filters as pageQuery, so the total matches the set being paged.
	 */
	@Override
	public Long getTotal(NoticeRecordBo bo) {
		Criteria criteria = createRowCountsCriteria(NoticeRecord.class);
		initCriteria(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Deletes by id through bulk HQL without loading the entity. A missing id simply affects no
	 * rows.
	 */
	@Override
	public void deleteById(String id) {
		getSession().createQuery("delete from " + NoticeRecord.class.getName() + " e where e.id=?").setParameter(0, id).executeUpdate();
	}

	@Override
	public void delete(NoticeRecord noticeRecord) {
		Assert.notNull(noticeRecord, "要删除的对象不能为空!");
		getSession().delete(noticeRecord);
	}
	
	/**
	 * Removes every read record of one notice in a single statement. A blank noticeId is rejected
	 * first, because it must not reach the delete statement.
	 */
	@Override
	public void deleteByNotice(String noticeId) {
		Assert.hasText(noticeId, "操作失败!公告ID不能为空!");
		getSession().createQuery("delete from " + NoticeRecord.class.getName() + " e where e.noticeId=?").setParameter(0, noticeId).executeUpdate();
	}

	/**
	 * Uses Session.get, which returns null when no record has this id.
	 */
	@Override
	public NoticeRecord findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(NoticeRecord.class, id);
	}
	
	private void initCriteria(Criteria criteria, NoticeRecordBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}
}
