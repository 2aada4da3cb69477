/*
 * Hibernate data access for employees. It covers save, a merge-based update, delete, and criteria
 * queries built from an EmpBo. It also finds a single employee by ID, login name or mobile, and
 * checks whether a login name is taken. Two bulk updates fill in null passwords and null lock
 * states. Every query runs on the session that HibernateDaoHelper supplies.
 */
package com.calrarix.base.emp.dao.impl;

import com.calrarix.base.emp.bo.EmpBo;
import com.calrarix.base.emp.dao.EmpDao;
import com.calrarix.base.emp.domain.Emp;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("empDao")
public class EmpDaoImpl extends HibernateDaoHelper implements EmpDao {

	@Override
	public String save(Emp emp) {
		return (String) getSession().save(emp);
	}

	@Override
	public void update(Emp emp) {
		// 使用merge：更新前已在当前session中加载过该员工
		getSession().merge(emp);
	}

	@Override
	public void delete(Emp emp) {
		getSession().delete(emp);
	}

	@Override
	public List<Emp> query(EmpBo bo) {
		Criteria criteria = createCriteria(Emp.class);
		CriteriaUtils.addCondition(criteria, bo);
		return criteria.list();
	}

	@Override
	public List<Emp> pageQuery(EmpBo bo) {
		Criteria criteria = createPagerCriteria(Emp.class);
		CriteriaUtils.addCondition(criteria, bo);
		return criteria.list();
	}

	@Override
	public Long getTotal(EmpBo bo) {
		// Applies the same conditions as pageQuery to a row-count criteria, so the total matches
		// the paged list.
		Criteria criteria = createRowCountsCriteria(Emp.class);
		CriteriaUtils.addCondition(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Emp findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(Emp.class, id);
	}

	@Override
	public Emp findByLoginName(String loginName) {
		Assert.hasText(loginName, "登录名不能为空!");
		// setMaxResults(1) stops uniqueResult from throwing when several employees share the login
		// name; the first row returned wins, and null means no match.
		return (Emp) createCriteria(Emp.class)
				.add(Restrictions.eq("loginName", loginName))
				.setMaxResults(1)
				.uniqueResult();
	}

	@Override
	public Emp findByMobile(String mobile) {
		Assert.hasText(mobile, "手机号不能为空!");
		return (Emp) createCriteria(Emp.class)
				.add(Restrictions.eq("mobile", mobile))
				.setMaxResults(1)
				.uniqueResult();
	}

	@Override
	public String findName(String id) {
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		return (String) getSession().createQuery("select e.name from " + Emp.class.getName() + " e where e.id=?")
				.setParameter(0, id)
				.uniqueResult();
	}

	@Override
	public boolean hasLoginName(String loginName, String id) {
		Assert.hasText(loginName, "登录名不能为空!");
		Criteria criteria = createCriteria(Emp.class)
				.setProjection(Projections.rowCount())
				.add(Restrictions.eq("loginName", loginName));
		// Given an ID, that employee is left out of the count, so an edit that keeps the same
		// login name is not reported as taken. For example, if login name x belongs only to ID 7
		// and the check passes ID 7, the count is 0 and the result is false.
		if (StringUtils.isNotEmpty(id)) {
			criteria.add(Restrictions.ne("id", id));
		}
		Long total = (Long) criteria.uniqueResult();
		return total != null && total > 0;
	}

	@Override
	public int initPassword(String password) {
		// Bulk HQL update that touches only rows whose password is null; it returns the number of
		// rows changed.
		return getSession().createQuery("update " + Emp.class.getName() + " e set e.password=? where e.password is null")
				.setParameter(0, password)
				.executeUpdate();
	}

	@Override
	public int initLocked() {
		return getSession().createQuery("update " + Emp.class.getName() + " e set e.locked=? where e.locked is null")
				.setParameter(0, Emp.STATUS_NORMAL)
				.executeUpdate();
	}
}
