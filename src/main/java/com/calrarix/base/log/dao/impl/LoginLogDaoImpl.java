/*
 * Hibernate data access for login log entries: save, update, delete, lookup by ID, and list,
 * paged-list and count queries. All three queries go through initCriteria, so they apply the same
 * conditions from a LoginLogBo.
 */
package com.calrarix.base.log.dao.impl;

import com.calrarix.base.log.bo.LoginLogBo;
import com.calrarix.base.log.dao.LoginLogDao;
import com.calrarix.base.log.domain.LoginLog;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 用户登录日志Dao层
 */
@Repository("loginLogDao")
public class LoginLogDaoImpl extends HibernateDaoHelper implements LoginLogDao {

	@Override
	public String save(LoginLog model) {
		return (String) getSession().save(model);
	}

	@Override
	public void update(LoginLog model) {
		getSession().update(model);
	}

	@Override
	public List<LoginLog> query(LoginLogBo bo) {
		Criteria criteria = createCriteria(LoginLog.class);
		initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public List<LoginLog> pageQuery(LoginLogBo bo) {
		Criteria criteria = createPagerCriteria(LoginLog.class);
		initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public Long getTotal(LoginLogBo bo) {
		Criteria criteria = createRowCountsCriteria(LoginLog.class);
		initCriteria(criteria, bo);
		// Row-count criteria with the same conditions, giving the total used for paging.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public LoginLog findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(LoginLog.class, id);
	}

	@Override
	public void deleteById(String id) {
		// Bulk HQL delete by ID that runs directly in the database without loading the entity; an
		// unknown ID deletes nothing.
		getSession().createQuery("delete from " + LoginLog.class.getName() + " e where e.id=?").setParameter(0, id).executeUpdate();
	}

	@Override
	public void delete(LoginLog model) {
		Assert.notNull(model, "要删除的对象不能为空!");
		getSession().delete(model);
	}

	/**
	 * The one place that turns the query form into criteria conditions, which keeps list results
	 * and totals consistent.
	 */
	private void initCriteria(Criteria criteria, LoginLogBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}
}
