/*
 * View of a parameter type that carries its child type views, so a whole type tree can be returned
 * as nested objects. The children list stays null until it is assigned.
 */
package com.calrarix.base.parameter.vo;

import com.calrarix.base.parameter.domain.SysParamType;
import com.michael.docs.annotations.ApiField;

import java.util.List;

public class SysParamTypeVo extends SysParamType {

    @ApiField("下级类型")
    private List<SysParamTypeVo> children;

    public List<SysParamTypeVo> getChildren() {
        return children;
    }

    public void setChildren(List<SysParamTypeVo> children) {
        this.children = children;
    }
}
