/*
 * Stores, loads and searches Notice entities through the Hibernate session supplied by
 * HibernateDaoHelper. The list, page and count queries share initCriteria, so they all apply the
 * same NoticeBo filters. The list and page queries both sort pinned notices first and then newest
 * first. Two lookups serve code generation and validation: one checks whether a code is already in
 * use, and one finds the largest code with a given prefix.
 */
package com.calrarix.base.notice.dao.impl;

import com.calrarix.base.notice.bo.NoticeBo;
import com.calrarix.base.notice.dao.NoticeDao;
import com.calrarix.base.notice.domain.Notice;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 通知公告记录Dao层
 */
@Repository(value = "noticeDao")
public class NoticeDaoImpl extends HibernateDaoHelper implements NoticeDao {

	/**
	 * Returns the identifier that Hibernate assigns, cast to String.
	 */
	@Override
	public String save(Notice notice) {
		return (String) getSession().save(notice);
	}

	@Override
	public void update(Notice notice) {
		getSession().update(notice);
	}
	
	/**
	 * Sorting by top descending places pinned notices ahead of unpinned ones. Within each group,
	 * notices are ordered newest first by createdDatetime.
	 */
	@Override
	public List<Notice> query(NoticeBo bo) {
		Criteria criteria = createCriteria(Notice.class);
		initCriteria(criteria, bo);
		criteria.addOrder(Order.desc("top"));
		criteria.addOrder(Order.desc("createdDatetime"));
		return criteria.list();
	}

	/**
	 * Differs from query only in using createPagerCriteria, so any paging comes from the helper.
	 * It keeps the same sort order so that pages stay consistent with each other.
	 */
	@Override
	public List<Notice> pageQuery(NoticeBo bo) {
		Criteria criteria = createPagerCriteria(Notice.class);
		initCriteria(criteria, bo);
		criteria.addOrder(Order.desc("top"));
		criteria.addOrder(Order.desc("createdDatetime"));
		return criteria.list();
	}

	/**
	 * Applies the same filters as pageQuery but adds no ordering. The count is read from a single
	 * row cast to Long.
	 */
	@Override
	public Long getTotal(NoticeBo bo) {
		Criteria criteria = createRowCountsCriteria(Notice.class);
		initCriteria(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Runs a bulk HQL delete by id without loading the entity first. An id that matches no row
	 * deletes nothing.
	 */
	@Override
	public void deleteById(String id) {
		getSession().createQuery("delete from " + Notice.class.getName() + " e where e.id=?").setParameter(0, id).executeUpdate();
	}

	@Override
	public void delete(Notice notice) {
		Assert.notNull(notice, "要删除的对象不能为空!");
		getSession().delete(notice);
	}

	@Override
	public Notice findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(Notice.class, id);
	}
	
	/**
	 * Blank codes are rejected. When id is non-empty, that row is excluded, so re-saving a notice
	 * with its own code is not reported as a duplicate. For example, if code "A1" belongs only to
	 * id x, then hasCode("A1", "x") is false and hasCode("A1", null) is true.
	 */
	@Override
	public boolean hasCode(String code, String id) {
		Assert.hasText(code, "查询失败!编号不能为空!");
		Criteria criteria = createRowCountsCriteria(Notice.class).add(Restrictions.eq("code", code));
		if (StringUtils.isNotEmpty(id)) {
			criteria.add(Restrictions.ne("id", id));
		}
		return (Long) criteria.uniqueResult() > 0L;
	}

	/**
	 * Matches codes that start with the given prefix and takes the string maximum, so suffixes
	 * order numerically only when they have equal width. The result is null when no code matches.
	 */
	@Override
	public String maxCode(String code) {
		Assert.hasText(code, "查询失败!日期不能为空!");
		String hql = "select max(a.code) from " + Notice.class.getName() + " a where a.code like ?";
		return (String) getSession().createQuery(hql).setParameter(0, code + "%").uniqueResult();
	}

	private void initCriteria(Criteria criteria, NoticeBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}
}
