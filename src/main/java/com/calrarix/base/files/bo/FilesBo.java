/*
 * Query parameters for file lookups, whose @Condition-marked fields, name and directoryId, are the
 * filter inputs when a DAO passes a non-null instance to CriteriaUtils.addCondition.
 */
package com.calrarix.base.files.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.docs.annotations.ApiField;

/**
 * 附件文件查询参数类
 *
 */
public class FilesBo implements BO {

    @Condition
    @ApiField(value = "文件名称")
    private String name;

    @Condition
    @ApiField(value = "所属目录")
    private String directoryId;


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getDirectoryId() {
        return this.directoryId;
    }


}
