/*
 * Reads resources straight from the current Hibernate session. Menus come back as ResourceVo
 * objects ordered by sequenceNo, and element and data resources come back as sets of their codes.
 * Each query filters on type and nothing else.
 */
package com.calrarix.base.resource.service.impl;

import com.calrarix.base.resource.domain.Resource;
import com.calrarix.base.resource.service.ResourceParam;
import com.calrarix.base.resource.service.ResourceService;
import com.calrarix.base.resource.vo.ResourceVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.hibernate.HibernateUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service("resourceService")
public class ResourceServiceImpl implements ResourceService {

	@Override
	public List<ResourceVo> myMenu() {
		// getCurrentSession underneath, so this needs an active transaction-bound session.
		List<Resource> resources = HibernateUtils.getSession().createCriteria(Resource.class)
				.add(Restrictions.eq("type", ResourceParam.TYPE_MENU))
				.addOrder(Order.asc("sequenceNo"))
				.list();
		// One ResourceVo per row, in the same order, with same-named properties copied.
		return BeanWrapBuilder.newInstance().wrapList(resources, ResourceVo.class);
	}

	@Override
	public Set<String> myElement() {
		return this.codes(ResourceParam.TYPE_ELEMENT);
	}

	@Override
	public Set<String> myData() {
		return this.codes(ResourceParam.TYPE_DATA);
	}

	/**
	 * 指定类型的所有资源编号
	 */
	private Set<String> codes(String type) {
		// Projects only the code column, so rows are never loaded as entities.
		List<String> codes = HibernateUtils.getSession().createCriteria(Resource.class)
				.setProjection(Projections.property("code"))
				.add(Restrictions.eq("type", type))
				.list();
		// A HashSet drops the query order; because code is unique, the set size equals the row
		// count, and no rows gives an empty set.
		return new HashSet<>(codes);
	}
}
