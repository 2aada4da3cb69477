/*
 * Gives read-only access to the per-employee notice view. The paged list and the total are built
 * from identical NoticeEmpViewBo filters through initCriteria.
 */
package com.calrarix.base.notice.dao.impl;

import com.calrarix.base.notice.bo.NoticeEmpViewBo;
import com.calrarix.base.notice.dao.NoticeEmpViewDao;
import com.calrarix.base.notice.domain.NoticeEmpView;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 通知公告员工查询视图Dao层
 */
@Repository(value = "noticeEmpViewDao")
public class NoticeEmpViewDaoImpl extends HibernateDaoHelper implements NoticeEmpViewDao {

	/**
	 * Unlike the query methods in the other two DAOs, this one starts from createPagerCriteria. It
	 * adds no explicit ordering.
	 */
	@Override
	public List<NoticeEmpView> query(NoticeEmpViewBo bo) {
		Criteria criteria = createPagerCriteria(NoticeEmpView.class);
		initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public Long getTotal(NoticeEmpViewBo bo) {
		Criteria criteria = createRowCountsCriteria(NoticeEmpView.class);
		initCriteria(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * A null or blank id fails Spring's Assert.hasText with an IllegalArgumentException before any
	 * session call is made.
	 */
	@Override
	public NoticeEmpView findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(NoticeEmpView.class, id);
	}
	
	private void initCriteria(Criteria criteria, NoticeEmpViewBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}
}
