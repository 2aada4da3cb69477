/*
 * Hibernate-backed storage for panel entries, using the helper's current session for writes and
 * lookups. The three list methods build criteria from the helper and pass them through
 * initCriteria, so a page from pageQuery and the count from getTotal are filtered by the same
 * PanelResourceBo conditions.
 */
package com.calrarix.base.resource.dao.impl;

import com.calrarix.base.resource.bo.PanelResourceBo;
import com.calrarix.base.resource.dao.PanelResourceDao;
import com.calrarix.base.resource.domain.PanelResource;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("panelResourceDao")
public class PanelResourceDaoImpl extends HibernateDaoHelper implements PanelResourceDao {

	@Override
	public String save(PanelResource panelResource) {
		// Hibernate returns the generated identifier as Serializable; it is cast to String to
		// match the String key that findById takes.
		return (String)getSession().save(panelResource);
	}

	@Override
	public void update(PanelResource panelResource) {
		getSession().update(panelResource);
	}

	@Override
	public List<PanelResource> query(PanelResourceBo bo) {
		Criteria criteria = createCriteria(PanelResource.class);
		this.initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public List<PanelResource> pageQuery(PanelResourceBo bo) {
		Criteria criteria = createPagerCriteria(PanelResource.class);
		this.initCriteria(criteria, bo);
		return criteria.list();
	}

	@Override
	public Long getTotal(PanelResourceBo bo) {
		Criteria criteria = createRowCountsCriteria(PanelResource.class);
		this.initCriteria(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public void deleteById(String id) {
		// Bulk HQL delete that does not load the entity first; an id with no row deletes zero
		// rows.
		getSession().createQuery("delete from " + PanelResource.class.getName() + " e where e.id=?").setParameter(0, id).executeUpdate();
	}

	@Override
	public void delete(PanelResource panelResource) {
		Assert.notNull(panelResource, "要删除的对象不能为空!");
		getSession().delete(panelResource);
	}

	@Override
	public PanelResource findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(PanelResource.class, id);
	}

	@Override
	public PanelResource find(String empId, String resourceId) {
		Assert.hasText(empId, "员工ID不能为空！");
		Assert.hasText(resourceId, "资源ID不能为空！");
		// setMaxResults(1) makes uniqueResult return the first match instead of failing when
		// several rows share this employee and resource, and it returns null when none match.
		return (PanelResource)createCriteria(PanelResource.class).add(Restrictions.eq("empId", empId)).add(Restrictions.eq("resourceId", resourceId)).setMaxResults(1).uniqueResult();
	}

	private void initCriteria(Criteria criteria, PanelResourceBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}

}
