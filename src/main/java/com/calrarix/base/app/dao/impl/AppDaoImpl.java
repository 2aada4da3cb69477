/*
 * Implements AppDao with the Hibernate session from HibernateDaoHelper. The three read methods
 * share initCriteria, so a plain list, a page and its row count are all filtered by the same AppBo
 * conditions.
 */
package com.calrarix.base.app.dao.impl;

import com.calrarix.base.app.bo.AppBo;
import com.calrarix.base.app.dao.AppDao;
import com.calrarix.base.app.domain.App;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("appDao")
public class AppDaoImpl extends HibernateDaoHelper implements AppDao{
	
	@Override
	public String save(App app) {
		// Session.save returns the generated identifier, which is cast here to String.
		return (String)getSession().save(app);
	}

	@Override
	public void update(App app) {
		getSession().update(app);
	}
	
	@Override
	public List<App> query(AppBo bo) {
		Criteria criteria = createCriteria(App.class);
		this.initCriteria(criteria, bo);
		return criteria.list();
	}
		
	@Override
	public List<App> pageQuery(AppBo bo) {
		// Uses the same filtering as query, but starts from createPagerCriteria instead of
		// createCriteria.
		Criteria criteria = createPagerCriteria(App.class);
		this.initCriteria(criteria,bo);
		return criteria.list();
	}
	
	@Override
	public Long getTotal(AppBo bo) {
		Criteria criteria = createRowCountsCriteria(App.class);
		this.initCriteria(criteria, bo);
		return (Long)criteria.uniqueResult();
	}


	@Override
	public void deleteById(String id) {
		// A bulk HQL delete runs straight in the database and skips App objects already loaded in
		// the session. An unknown id deletes no row and raises no error.
		getSession().createQuery("delete from " + App.class.getName() + " e where e.id=?")
		.setParameter(0, id)
		.executeUpdate()
		;
		
	}

	@Override
	public void delete(App app) {
		Assert.notNull(app, "要删除的对象不能为空!");
		getSession().delete(app);
	}

	@Override
	public App findById(String id) {
		// A null, empty or whitespace-only id throws IllegalArgumentException. An id with no
		// matching row returns null.
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(App.class, id);
	}
	
	private void initCriteria(Criteria criteria,AppBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}



}
