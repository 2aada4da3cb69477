package com.calrarix.base.files.dao;

import com.calrarix.base.files.bo.FilesDirectoryBo;
import com.calrarix.base.files.domain.FilesDirectory;

import java.util.List;

/**
 * 附件文件目录接口
 *
 */
public interface FilesDirectoryDao {

    /***
     * 保存对象
     *
     * @param filesDirectory
     * @return id
     */
    String save(FilesDirectory filesDirectory);

    /***
     * 修改对象
     *
     * @param filesDirectory
     */
    void update(FilesDirectory filesDirectory);


    /***
     * 根据实体参数查询列表
     *
     * @param bo
     * @return
     */
    List<FilesDirectory> query(FilesDirectoryBo bo);
	
	/***
     * 根据实体条件分页查询
     *
     * @param bo
     * @return
     */
    List<FilesDirectory> pageQuery(FilesDirectoryBo bo);
	

    /***
     * 根据条件查询总条数
     *
     * @param bo
     * @return
     */
    Long getTotal(FilesDirectoryBo bo);

    /***
     * 根据ID获取对象
     *
     * @param id
     * @return
     */
    FilesDirectory findById(String id);


    /***
     * 根据id删除对象
     *
     * @param id
     */
    void deleteById(String id);

    /***
     * 删除对象
     *
     * @param filesDirectory
     */
    void delete(FilesDirectory filesDirectory);


    /***
     * 判断目录编号(code)是否存在.
     *
     * @param code 目录编号
     * @param id         可为null(排除该值外再进行判断存在性)
     *
     * @return
     */
    boolean hasCode(String code, String id);

}
