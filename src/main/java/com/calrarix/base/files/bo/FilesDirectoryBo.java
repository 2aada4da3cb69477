/*
 * Query parameter for directory lookups; its only @Condition field, parentId, is the filter input
 * when a DAO passes the object to CriteriaUtils.addCondition.
 */
package com.calrarix.base.files.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.docs.annotations.ApiField;

/**
 * 附件文件目录查询参数类
 *
 */
public class FilesDirectoryBo implements BO {

    @Condition
    @ApiField(value = "上级目录")
    private String parentId;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return this.parentId;
    }


}
