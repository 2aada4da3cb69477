package com.calrarix.base.files.service;

import com.calrarix.base.files.bo.FilesDirectoryBo;
import com.calrarix.base.files.domain.FilesDirectory;
import com.calrarix.base.files.vo.FilesDirectoryVo;
import com.michael.core.pager.PageVo;

import java.util.List;

/**
 * 文件目录业务接口
 */
public interface FilesDirectoryService {

	/**
     * 保存文件目录
	 */
	String save(FilesDirectory filesDirectory);
	
	/**
     * 更新文件目录
	 */
	void update(FilesDirectory filesDirectory);
	
	/**
     * 分页查询文件目录
	 */
	PageVo pageQuery(FilesDirectoryBo bo);

	/**
     * 查询文件目录
	 */
	List<FilesDirectoryVo> query(FilesDirectoryBo bo);
	
	/**
     * 通过ID查找文件目录
	 */
	FilesDirectoryVo findById(String id);
	
	/**
     * 删除文件目录
	 */
	void deleteByIds(String[] ids);
}
