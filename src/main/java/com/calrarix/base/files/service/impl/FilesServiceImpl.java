/*
 * Spring service for file records over FilesDao, built the same way as the directory service. Save
 * and update first validate bean constraints and then reject a directory id that another record
 * already uses. Paged and full queries copy entities into FilesVo with this class as an empty
 * callback. Deletion goes one id at a time.
 */
package com.calrarix.base.files.service.impl;

import com.calrarix.base.files.bo.FilesBo;
import com.calrarix.base.files.dao.FilesDao;
import com.calrarix.base.files.domain.Files;
import com.calrarix.base.files.service.FilesService;
import com.calrarix.base.files.vo.FilesVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 附件业务实现类
 */
@Service("filesService")
public class FilesServiceImpl implements
// 附件
		FilesService, BeanWrapCallback<Files, FilesVo> {

	@Resource
	private FilesDao filesDao;

	@Override
	public String save(Files files) {
		validate(files);
		return filesDao.save(files);
	}

	@Override
	public void update(Files files) {
		validate(files);
		filesDao.update(files);
	}

	/**
	 * Unlike the directory code check, this lookup always runs, even when the directory id is
	 * null. The current id is passed so that an update of the same record does not count as a
	 * clash. On a clash, Spring's Assert throws IllegalArgumentException.
	 */
	private void validate(Files files) {
		ValidatorUtils.validate(files);
		boolean hasDirectoryId = filesDao.hasDirectoryId(files.getDirectoryId(),
				files.getId());
		Assert.isTrue(!hasDirectoryId, "操作失败!所属目录[" + files.getDirectoryId() + "]已经存在!");
	}

	@Override
	public PageVo pageQuery(FilesBo bo) {
		PageVo vo = new PageVo();
		// 查询总记录数
		Long total = filesDao.getTotal(bo);
		vo.setTotal(total);
		// When there are no matches, for example a total of 0, the result has only the total set
		// and no data list.
		if (total == null || total == 0) {
			return vo;
		}
		// 查询附件
		List<Files> filesList = filesDao.pageQuery(bo);
		List<FilesVo> vos = BeanWrapBuilder.newInstance().setCallback(this)
				.wrapList(filesList, FilesVo.class);
		vo.setData(vos);
		return vo;
	}

	/**
	 * Wraps the entity directly with no callback.
	 */
	@Override
	public FilesVo findById(String id) {
		Files files = filesDao.findById(id);
		return BeanWrapBuilder.newInstance().wrap(files, FilesVo.class);
	}

	/**
	 * Returns at once for a null or empty array; otherwise it calls deleteById once per element in
	 * order.
	 */
	@Override
	public void deleteByIds(String[] ids) {
		if (ids == null || ids.length == 0) {
			return;
		}
		for (String id : ids) {
			filesDao.deleteById(id);
		}
	}

	@Override
	public List<FilesVo> query(FilesBo bo) {
		List<Files> filesList = filesDao.query(bo);
		return BeanWrapBuilder.newInstance().setCallback(this)
				.wrapList(filesList, FilesVo.class);
	}

	/**
	 * Empty, so wrapped FilesVo objects get no extra fields.
	 */
	@Override
	public void doCallback(Files files, FilesVo vo) {
	}
}
