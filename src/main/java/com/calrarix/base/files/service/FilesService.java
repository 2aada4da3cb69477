package com.calrarix.base.files.service;

import com.calrarix.base.attachment.DeleteAttachment;
import com.calrarix.base.files.bo.FilesBo;
import com.calrarix.base.files.domain.Files;
import com.calrarix.base.files.vo.FilesVo;
import com.michael.core.pager.PageVo;

import java.util.List;

/**
 * 附件业务接口
 */
public interface FilesService {

	/**
     * 保存附件
	 */
	String save(Files files);
	
	/**
     * 更新附件
	 */
	void update(Files files);
	
	/**
     * 分页查询附件
	 */
	PageVo pageQuery(FilesBo bo);

	/**
     * 查询附件
	 */
	List<FilesVo> query(FilesBo bo);
	
	/**
     * 通过ID查找附件
	 */
	FilesVo findById(String id);
	
	/**
     * 删除附件
	 */
	@DeleteAttachment
	void deleteByIds(String[] ids);
}
