/*
 * Spring service for directory CRUD over FilesDirectoryDao. Save and update both run validate
 * first, so bean constraints and code uniqueness are checked before any write. List queries copy
 * entities into FilesDirectoryVo through BeanWrapBuilder, with this class as an empty per-item
 * callback.
 */
package com.calrarix.base.files.service.impl;

import com.calrarix.base.files.bo.FilesDirectoryBo;
import com.calrarix.base.files.dao.FilesDirectoryDao;
import com.calrarix.base.files.domain.FilesDirectory;
import com.calrarix.base.files.service.FilesDirectoryService;
import com.calrarix.base.files.vo.FilesDirectoryVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;
import com.michael.utils.string.StringUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 文件目录业务实现类
 */
@Service("filesDirectoryService")
public class FilesDirectoryServiceImpl implements
// 文件目录
		FilesDirectoryService, BeanWrapCallback<FilesDirectory, FilesDirectoryVo> {

	@Resource
	private FilesDirectoryDao filesDirectoryDao;

	@Override
	public String save(FilesDirectory filesDirectory) {
		validate(filesDirectory);
		return filesDirectoryDao.save(filesDirectory);
	}

	@Override
	public void update(FilesDirectory filesDirectory) {
		validate(filesDirectory);
		filesDirectoryDao.update(filesDirectory);
	}

	/**
	 * Runs bean validation, then asks the DAO whether another row already has this code; passing
	 * the current id lets an update keep its own code. A clash makes Spring's Assert throw
	 * IllegalArgumentException with the message shown.
	 */
	private void validate(FilesDirectory filesDirectory) {
		ValidatorUtils.validate(filesDirectory);
		// A null or empty code skips the lookup, so any number of directories may have no code.
		if (StringUtils.isNotEmpty(filesDirectory.getCode())) {
			boolean hasCode = filesDirectoryDao.hasCode(filesDirectory.getCode(),
					filesDirectory.getId());
			Assert.isTrue(!hasCode, "操作失败!目录编号[" + filesDirectory.getCode() + "]已经存在!");
		}
	}

	/**
	 * Counts first; a null or zero total returns a PageVo with only the total set and skips the
	 * page query and wrapping.
	 */
	@Override
	public PageVo pageQuery(FilesDirectoryBo bo) {
		PageVo vo = new PageVo();
		// 查询总记录数
		Long total = filesDirectoryDao.getTotal(bo);
		vo.setTotal(total);
		if (total == null || total == 0) {
			return vo;
		}
		// 查询文件目录
		List<FilesDirectory> filesDirectoryList = filesDirectoryDao.pageQuery(bo);
		List<FilesDirectoryVo> vos = BeanWrapBuilder.newInstance().setCallback(this)
				.wrapList(filesDirectoryList, FilesDirectoryVo.class);
		vo.setData(vos);
		return vo;
	}

	/**
	 * Wraps without setting a callback, unlike pageQuery and query.
	 */
	@Override
	public FilesDirectoryVo findById(String id) {
		FilesDirectory filesDirectory = filesDirectoryDao.findById(id);
		return BeanWrapBuilder.newInstance().wrap(filesDirectory, FilesDirectoryVo.class);
	}

	/**
	 * A null or empty array does nothing; otherwise each id is removed through its own DAO call,
	 * in array order.
	 */
	@Override
	public void deleteByIds(String[] ids) {
		if (ids == null || ids.length == 0) {
			return;
		}
		for (String id : ids) {
			filesDirectoryDao.deleteById(id);
		}
	}

	@Override
	public List<FilesDirectoryVo> query(FilesDirectoryBo bo) {
		List<FilesDirectory> filesDirectoryList = filesDirectoryDao.query(bo);
		return BeanWrapBuilder.newInstance().setCallback(this)
				.wrapList(filesDirectoryList, FilesDirectoryVo.class);
	}

	/**
	 * Left empty, so each Vo carries only the fields BeanWrapBuilder copies.
	 */
	@Override
	public void doCallback(FilesDirectory filesDirectory, FilesDirectoryVo vo) {
	}
}
