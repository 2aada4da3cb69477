package com.calrarix.base.parameter.service;

import com.calrarix.base.parameter.bo.SysParamTypeBo;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.vo.SysParamTypeVo;
import com.michael.core.pager.PageVo;

import java.util.List;
import java.util.Set;

/**
 * 系统参数类型的业务逻辑接口。
 */
public interface SysParamTypeService {

    /**
     * 保存一个系统参数类型，并返回保存后的对象ID（主键）。
     * <p>
     * 如果是根类型，可以直接保存。
     * 如果不是根类型(parentId有值），则必须先保证父类已经存在，并且已经保存在了数据库中，否则抛出异常。
     * </p>
     *
     */
    String save(SysParamType sysParamType);

    /**
     * 更新一个系统参数类型到数据库中。
     * <p>如果不是根类型(parentId有值），则必须先保证父类已经存在，并且已经保存在了数据库中，否则抛出异常。</p>
     *
     */
    void update(SysParamType sysParamType);

    /**
     * 查询系统参数类型数据。
     * <p>返回包含查询出的数据列表page对象。</p>
     *
     */
    PageVo query(SysParamTypeBo queryCriteria);

    /**
     * 通过ID返回系统参数类型的对象，如果找不到，返回null。
     *
     * @param id
     *      系统参数类型的ID。
     */
    SysParamTypeVo findById(String id);

    /**
     * 通过id彻底删除系统参数类型
     * <p>如果不是根参数，需要参照其父参数的状态进行操作</p>
     */
    Set<String> deleteByIds(String... ids);


    /**
     * 通过id禁用参数类型
     * <p>如果不是根参数，需要参照其父参数的状态进行操作</p>
     *
     */
    Set<String> disable(String... ids);

    /**
     * 通过id启用参数类型
     * <p>如果不是根参数，需要参照其父参数的状态进行操作</p>
     *
     */
    Set<String> enable(String... ids);

    /**
     * 返回系统参数类型有效数据的树集合。
     */
    List<SysParamTypeVo> queryValidTree();

    /**
     * 通过系统参数类型编号，返回系统参数类型的名称。
     * 返回null表示没有找到对应的系统参数类型。
     *
     * @param code
     *            系统参数类型编号
     */
    String getName(String code);
}
