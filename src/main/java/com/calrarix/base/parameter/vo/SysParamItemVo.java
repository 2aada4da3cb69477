/*
 * View of a parameter item that adds the type's display name. That name is not a column of
 * SysParamItem, so whoever builds the view has to fill it in.
 */
package com.calrarix.base.parameter.vo;

import com.calrarix.base.parameter.domain.SysParamItem;
import com.michael.docs.annotations.ApiField;

public class SysParamItemVo extends SysParamItem {

    @ApiField("参数类型名称")
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
