/*
 * Hibernate data access for messages: save, update, delete, lookup by ID, a paged query and a
 * matching count. Both queries apply the WebMessageBo conditions through initCriteria; only the
 * list query adds ordering.
 */
package com.calrarix.base.msg.dao.impl;

import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.dao.WebMessageDao;
import com.calrarix.base.msg.domain.WebMessage;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.core.pager.Pager;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 消息Dao层
 */
@Repository("webMessageDao")
public class WebMessageDaoImpl extends HibernateDaoHelper implements WebMessageDao {

	@Override
	public String save(WebMessage webMessage) {
		return (String) getSession().save(webMessage);
	}

	@Override
	public void update(WebMessage webMessage) {
		getSession().update(webMessage);
	}

	/**
	 * 查询（有分页参数时分页，默认按发送时间倒序）
	 */
	@Override
	public List<WebMessage> query(WebMessageBo bo) {
		Criteria criteria = createPagerCriteria(WebMessage.class);
		initCriteria(criteria, bo);
		// The newest-first order on sendTime is added only when the pager has no order of its own,
		// so a requested sort is never mixed with the default.
		if (StringUtils.isEmpty(Pager.getOrder())) {
			criteria.addOrder(Order.desc("sendTime"));
		}
		return criteria.list();
	}

	@Override
	public Long getTotal(WebMessageBo bo) {
		// Counts with the same conditions but no ordering, since a row count does not need one.
		Criteria criteria = createRowCountsCriteria(WebMessage.class);
		initCriteria(criteria, bo);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public WebMessage findById(String id) {
		Assert.hasText(id, "ID不能为空!");
		return getSession().get(WebMessage.class, id);
	}

	@Override
	public void deleteById(String id) {
		// Bulk HQL delete by ID that does not load the entity; a missing ID deletes nothing.
		getSession().createQuery("delete from " + WebMessage.class.getName() + " e where e.id=?").setParameter(0, id).executeUpdate();
	}

	@Override
	public void delete(WebMessage webMessage) {
		Assert.notNull(webMessage, "要删除的对象不能为空!");
		getSession().delete(webMessage);
	}

	private void initCriteria(Criteria criteria, WebMessageBo bo) {
		Assert.notNull(criteria, "criteria must not be null!");
		CriteriaUtils.addCondition(criteria, bo);
	}
}
