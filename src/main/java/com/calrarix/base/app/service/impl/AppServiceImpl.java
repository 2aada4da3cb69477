/*
 * Implements AppService over AppDao, validating each App before a write and converting App results
 * to AppVo. Every conversion registers this service as the BeanWrapBuilder callback, so doCallback
 * adds the type and version-type display names.
 */
package com.calrarix.base.app.service.impl;

import com.calrarix.base.app.bo.AppBo;
import com.calrarix.base.app.dao.AppDao;
import com.calrarix.base.app.domain.App;
import com.calrarix.base.app.service.AppService;
import com.calrarix.base.app.vo.AppVo;
import com.calrarix.base.parameter.service.ParameterContainer;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("appService")
public class AppServiceImpl implements AppService,BeanWrapCallback<App, AppVo>{
	
	@Resource
	private AppDao appDao;
	
	@Override
	public String save(App app) {
		this.validate(app);
		// The date is stamped only on save. Update keeps whatever publishDate the passed App
		// carries.
		app.setPublishDate(new Date());
		return this.appDao.save(app);
	}

	@Override
	public void update(App app) {
		this.validate(app);
		this.appDao.update(app);
	}
	
	private void validate(App app){
		ValidatorUtils.validate(app);
	}

	@Override
	public PageVo pageQuery(AppBo bo) {
		PageVo vo = new PageVo();
		// Counting first lets an empty result skip the page query. In that case the returned
		// PageVo holds the total and no data.
		Long total = this.appDao.getTotal(bo);
		vo.setTotal(total);
		if(total == null || total == 0){
			return vo;
		}
		List<App> appList = this.appDao.pageQuery(bo);
		List<AppVo> vos = BeanWrapBuilder.newInstance().setCallback(this).wrapList(appList, AppVo.class);
		vo.setData(vos);
		return vo;
	}

	@Override
	public AppVo findById(String id) {
		App app = this.appDao.findById(id);
		return BeanWrapBuilder.newInstance().setCallback(this).wrap(app, AppVo.class);
	}

	@Override
	public void deleteByIds(String[] ids) {
		if(ids == null || ids.length == 0){
			return;
		}
		// Issues one delete statement per id. A repeated or unknown id simply deletes nothing.
		for(String id : ids){
			this.appDao.deleteById(id);
		}
	}

	@Override
	public List<AppVo> query(AppBo bo) {
		List<App> appList = this.appDao.query(bo);
		return BeanWrapBuilder.newInstance().setCallback(this).wrapList(appList, AppVo.class);
	}

	@Override
	public App lastVersion(String type,String versionType) {
		// A blank type or versionType throws IllegalArgumentException before any query runs.
		Assert.hasText(type,"针对机型不能为空！");
		Assert.hasText(versionType,"版本不能为空！");
		// Finds the newest matching release by sorting on publishDate descending and limiting to
		// one row, so uniqueResult yields one App, or null when none match. This query runs on the
		// session from HibernateUtils rather than through the DAO.
		return (App)HibernateUtils.getSession().createCriteria(App.class)
				.add(Restrictions.eq("type", type))
				.add(Restrictions.eq("versionType", versionType))
				.setMaxResults(1)
				.addOrder(Order.desc("publishDate"))
				.uniqueResult();
	}

	@Override
	public void doCallback(App app, AppVo vo) {
		// Maps the stored codes to display names in the parameter container, under APP_TYPE and
		// APP_VERSION_TYPE.
		ParameterContainer container = ParameterContainer.getInstance();
		vo.setTypeName(container.getSystemName("APP_TYPE", app.getType()));
		vo.setVersionTypeName(container.getSystemName("APP_VERSION_TYPE", app.getVersionType()));
	}

}
