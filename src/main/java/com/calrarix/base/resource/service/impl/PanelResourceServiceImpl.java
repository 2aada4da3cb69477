/*
 * Applies the current employee's identity, taken from SecurityContext, to every panel operation
 * before handing work to PanelResourceDao. Each failed check is a Spring Assert, which throws
 * IllegalArgumentException with the given message. An employee may hold at most one entry per
 * resource id, and save and update both check this before writing.
 */
package com.calrarix.base.resource.service.impl;

import com.calrarix.base.resource.bo.PanelResourceBo;
import com.calrarix.base.resource.dao.PanelResourceDao;
import com.calrarix.base.resource.domain.PanelResource;
import com.calrarix.base.resource.service.PanelResourceService;
import com.calrarix.base.resource.vo.PanelResourceVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.context.SecurityContext;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("panelResourceService")
public class PanelResourceServiceImpl implements PanelResourceService {

	@Resource
	private PanelResourceDao panelResourceDao;
	
	@Override
	public synchronized void save(String resourceId, int position) {
		// 校验
		Assert.hasText(resourceId, "保存失败！资源ID不能为空！");
		PanelResource pr = panelResourceDao.find(SecurityContext.getEmpId(), resourceId);
		Assert.isNull(pr, "操作失败！该员工下已经存在配置过该资源！请勿操作！");
		// 保存
		pr = new PanelResource();
		pr.setResourceId(resourceId);
		pr.setPosition(position);
		pr.setEmpId(SecurityContext.getEmpId());
		panelResourceDao.save(pr);
	}

	@Override
	public void update(String id, String resourceId) {
		// 校验
		Assert.hasText(id, "更新失败！ID不能为空！");
		PanelResource panelResource = panelResourceDao.findById(id);
		Assert.notNull(panelResource, "更新失败！数据不存在！");
		Assert.isTrue(StringUtils.equals(SecurityContext.getEmpId(), panelResource.getEmpId()), "更新失败！只能修改自己的面板！");
		PanelResource pr = panelResourceDao.find(panelResource.getEmpId(), resourceId);
		// Passes when no entry holds the new resource id or when the lookup returns this same
		// object, so keeping the current resource id is allowed.
		Assert.isTrue(pr == null || pr == panelResource, "操作失败！该员工下已经存在配置过该资源！请勿操作！");
		panelResource.setResourceId(resourceId);
		this.validate(panelResource);
	}

	private void validate(PanelResource panelResource) {
		ValidatorUtils.validate(panelResource);
	}

	@Override
	public void deleteByIds(String[] ids) {
		if (ids == null || ids.length == 0) { 
			return;
		}
		for (String id : ids) {
			PanelResource panelResource = panelResourceDao.findById(id);
			// A missing row passes the check; an id owned by another employee stops the loop,
			// after the earlier ids were already passed to deleteById.
			Assert.isTrue(panelResource == null || StringUtils.equals(SecurityContext.getEmpId(), panelResource.getEmpId()), "删除失败！只能删除自己的面板！");
			panelResourceDao.deleteById(id);
		}
	}

	@Override
	public List<PanelResourceVo> queryMine() {
		PanelResourceBo bo = new PanelResourceBo();
		bo.setEmpId(SecurityContext.getEmpId());
		List<PanelResource> panelResourceList = panelResourceDao.query(bo);
		return BeanWrapBuilder.newInstance().wrapList(panelResourceList, PanelResourceVo.class);
	}
}
