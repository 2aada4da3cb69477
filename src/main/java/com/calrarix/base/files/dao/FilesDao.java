package com.calrarix.base.files.dao;

import com.calrarix.base.files.bo.FilesBo;
import com.calrarix.base.files.domain.Files;

import java.util.List;

/**
 * 附件文件接口
 *
 */
public interface FilesDao {

    /***
     * 保存对象
     *
     * @param files
     * @return id
     */
    String save(Files files);

    /***
     * 修改对象
     *
     * @param files
     */
    void update(Files files);


    /***
     * 根据实体参数查询列表
     *
     * @param bo
     * @return
     */
    List<Files> query(FilesBo bo);
	
	/***
     * 根据实体条件分页查询
     *
     * @param bo
     * @return
     */
    List<Files> pageQuery(FilesBo bo);
	

    /***
     * 根据条件查询总条数
     *
     * @param bo
     * @return
     */
    Long getTotal(FilesBo bo);

    /***
     * 根据ID获取对象
     *
     * @param id
     * @return
     */
    Files findById(String id);


    /***
     * 根据id删除对象
     *
     * @param id
     */
    void deleteById(String id);

    /***
     * 删除对象
     *
     * @param files
     */
    void delete(Files files);


    /***
     * 判断所属目录ID(directoryId)是否存在.
     *
     * @param directoryId 目录ID
     * @param id         可为null(排除该值外再进行判断存在性)
     *
     * @return
     */
    boolean hasDirectoryId(String directoryId, String id);

}
