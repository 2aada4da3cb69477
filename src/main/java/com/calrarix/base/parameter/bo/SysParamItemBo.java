/*
 * Query criteria for parameter items. CriteriaUtils.addCondition turns each @Condition field
 * holding a non-empty value into a restriction, and the restrictions are combined with AND; a null
 * field adds nothing.
 */
package com.calrarix.base.parameter.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.LikeModel;
import com.michael.core.hibernate.criteria.MatchModel;
import com.michael.docs.annotations.ApiField;

/**
 * 系统参数项查询条件
 */
public class SysParamItemBo implements BO {

    /**
     * Exact match on the item's type column.
     */
    @ApiField("参数类型编号")
    @Condition
    private String type;

    /**
     * LIKE anywhere, so a name of "ab" becomes like '%ab%'; a blank string is skipped entirely.
     */
    @ApiField("名称")
    @Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
    private String name;

    @ApiField("上级参数ID")
    @Condition
    private String parentId;

    /**
     * Null means no filter, and false matches only rows whose deleted column equals false, not
     * rows where it is null.
     */
    @ApiField("是否已禁用")
    @Condition
    private Boolean deleted;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
