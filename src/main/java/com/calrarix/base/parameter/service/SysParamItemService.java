package com.calrarix.base.parameter.service;

import com.calrarix.base.parameter.bo.SysParamItemBo;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.vo.SysParamItemVo;

import java.util.List;
import java.util.Set;

/**
 * 系统参数项的业务逻辑接口。
 */
public interface SysParamItemService {

    /**
     * 保存一个系统参数项，并返回保存后的ID。
     * <p>值为空时使用名称作为值；层级由父参数决定；保存后为有效状态。</p>
     */
    String save(SysParamItem sysParamItem);

    /**
     * 更新系统参数项。
     * <p>修改了名称，则同时修改其所有直接子参数的父名称。</p>
     */
    void update(SysParamItem sysParamItem);

    /**
     * 查询系统参数项（带参数类型名称）。
     */
    List<SysParamItemVo> query(SysParamItemBo bo);

    /**
     * 通过ID返回系统参数项，如果找不到，返回null。
     */
    SysParamItemVo findById(String id);

    /**
     * 查询指定类型下所有有效的参数，按排序号、名称排序。
     *
     * @param type 参数类型的编号
     */
    List<SysParamItemVo> queryValid(String type);

    /**
     * 通过id彻底删除参数项，返回被删除参数所属的类型编号。
     * <p>参数下包含了子参数时无法删除。</p>
     */
    Set<String> deleteByIds(String... ids);

    /**
     * 通过id禁用参数项，返回受影响的类型编号。
     */
    Set<String> disable(String... ids);

    /**
     * 通过id启用参数项，返回受影响的类型编号。
     */
    Set<String> enable(String... ids);

    /**
     * 指定类型下是否已存在该名称的参数。
     */
    boolean hasName(String typeCode, String name);

    /**
     * 指定类型下是否已存在该值的参数。
     */
    boolean hasValue(String typeCode, String value);

    /**
     * 通过类型和参数值查询参数的名称，没有则返回null。
     */
    String findName(String type, String value);

    /**
     * 更新参数项的排序号。
     */
    void updateSequenceNO(String id, int sequenceNO);

    /**
     * 按给定的ID顺序重新设置排序号（从1开始）。
     */
    void resetSequenceNO(String[] ids);
}
