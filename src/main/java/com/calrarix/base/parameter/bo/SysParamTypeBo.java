/*
 * Query criteria for parameter types, read by CriteriaUtils.addCondition. Each non-null, non-blank
 * field becomes one restriction, and all restrictions are combined with AND.
 */
package com.calrarix.base.parameter.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.LikeModel;
import com.michael.core.hibernate.criteria.MatchModel;
import com.michael.docs.annotations.ApiField;

/**
 * 系统参数类型查询条件
 */
public class SysParamTypeBo implements BO {

    /**
     * Partial match anywhere, so "PAY" finds any code containing PAY; the code column is unique,
     * but this filter can still return many rows.
     */
    @ApiField("编号")
    @Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
    private String code;

    @ApiField("名称")
    @Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
    private String name;

    /**
     * Exact equality on parentId, so a blank value adds no filter instead of selecting top-level
     * types.
     */
    @ApiField("上级类型ID")
    @Condition
    private String parentId;

    /**
     * Null leaves the filter off, and false excludes rows whose deleted column is null.
     */
    @ApiField("是否已禁用")
    @Condition
    private Boolean deleted;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
